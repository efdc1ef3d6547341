/*
 * Runs cache clearing in steps on the UI thread. Message 99 shows a progress dialog and starts a
 * CacheClearTask thread, which answers with message 100 through the activity's handler. Message
 * 100 closes the dialog, refreshes the cache size label and toasts completion. Message 0 toasts a
 * failed new-version download and dismisses the activity's progressDialog when one exists.
 */
package com.dravelia.pifa.activity.usercenter;

import android.os.Handler;
import android.os.Message;

import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.MessageUtils;
import com.orhanobut.logger.Logger;

final class CacheHandler extends Handler
{
  final DpSetActivity activity;

  CacheHandler(DpSetActivity paramDpSetActivity)
  {
    this.activity = paramDpSetActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
      MessageUtils.showToast(this.activity, "下载新版本失败");
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      return;
    case 100:
      MessageUtils.cancelDialog();
      // A failure reading the size is only logged, so the completion toast still shows.
      try
      {
        this.activity.cacheSizeTv.setText(CommonUtils.getCacheSize(this.activity));
        if (CommonUtils.getCacheSize(this.activity).equals("0"))
          this.activity.cacheSizeTv.setText("0Kb");
      }
      catch (Exception localException)
      {
        Logger.d(localException.toString());
      }
      MessageUtils.showToast(this.activity, "缓存清除完成");
      return;
    // Case 99 breaks out of the switch into the two lines below; unknown codes return at default.
    case 99:
    }
    MessageUtils.showProgressDialog(this.activity, "正在清除中...");
    new Thread(new CacheClearTask(this)).start();
  }
}
