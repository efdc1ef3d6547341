/*
 * Holds the settings activity it was built for, so that activity stays reachable for as long as
 * the task itself is referenced.
 */
package com.dravelia.pifa.activity.usercenter;

/**
 * Only calls onLogoutTimeout on the activity, on whatever thread runs it.
 */
final class LogoutTimeoutTask
  implements Runnable
{
  final DpSetActivity activity;

  LogoutTimeoutTask(DpSetActivity paramDpSetActivity)
  {
    this.activity = paramDpSetActivity;
  }

  public final void run()
  {
    this.activity.onLogoutTimeout();
  }
}
