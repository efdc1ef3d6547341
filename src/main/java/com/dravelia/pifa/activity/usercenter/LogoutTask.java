package com.dravelia.pifa.activity.usercenter;

import com.dravelia.pifa.helper.MessageUtils;

final class LogoutTask
  implements Runnable
{
  final DpSetActivity activity;

  LogoutTask(DpSetActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    // With loadTimeout at 0, logout is not attempted; the failure toast shows and cancelDialog
    // runs.
    if (this.activity.loadTimeout == 0)
    {
      MessageUtils.showToast(this.activity, "退出登陆失败");
      DpSetActivity.cancelDialog();
      return;
    }
    this.activity.performLogout();
  }
}
