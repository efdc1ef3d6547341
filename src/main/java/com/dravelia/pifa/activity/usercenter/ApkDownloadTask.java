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

  ApkDownloadTask(DpSetActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    try
    {
      File apkFile = DpSetActivity.downloadApk(this.activity.versionUrl, this.activity.progressDialog);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      this.activity.progressDialog.dismiss();
    }
    catch (Exception e)
    {
      Message message = new Message();
      message.what = 0;
      this.activity.handler.sendMessage(message);
    }
  }
}
