package com.dravelia.pifa.activity.usercenter;

/**
 * Only calls refresh on the activity, on whatever thread runs it.
 */
final class SetRefreshTask
  implements Runnable
{
  final DpSetActivity activity;

  SetRefreshTask(DpSetActivity paramDpSetActivity)
  {
    this.activity = paramDpSetActivity;
  }

  public final void run()
  {
    this.activity.refresh();
  }
}
