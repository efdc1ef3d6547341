package com.dravelia.pifa.activity.usercenter;

import com.dravelia.pifa.helper.MessageUtils;

final class LogoutRetryTask
  implements Runnable
{
  final DpSetActivity activity;

  LogoutRetryTask(DpSetActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    // With loadTimeout at 0, the retry is not attempted; the failure toast shows and
    // cancelDialog runs.
    if (this.activity.loadTimeout == 0)
    {
      MessageUtils.showToast(this.activity, "退出登陆失败");
      DpSetActivity.cancelDialog();
      return;
    }
    this.activity.waitAndLogout();
  }
}
