package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import java.io.File;

/**
 * Downloads the new version into the progress dialog, then hands the file to the package
 * installer. A failure posts 0 to the activity's handler.
 */
final class ApkDownloadTask extends Thread
{
  final DpSetActivity activity;

  ApkDownloadTask(DpSetActivity paramDpSetActivity)
  {
    this.activity = paramDpSetActivity;
  }

  public final void run()
  {
    try
    {
      File localFile = DpSetActivity.downloadApk(this.activity.versionUrl, this.activity.progressDialog);
      Intent localIntent = new Intent(Intent.ACTION_VIEW);
      localIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(localIntent);
      this.activity.progressDialog.dismiss();
    }
    catch (Exception localException)
    {
      Message localMessage = new Message();
      localMessage.what = 0;
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
