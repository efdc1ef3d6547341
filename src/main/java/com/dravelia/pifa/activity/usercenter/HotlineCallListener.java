/*
 * Handles the two buttons of the first hotline dialog. Either button dismisses the dialog through
 * the activity's dialogHelper. Only the positive button then dials a fixed number, and any other
 * action is ignored.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class HotlineCallListener
  implements MaterialDialog.SingleButtonCallback
{
  final DpSetActivity activity;

  HotlineCallListener(DpSetActivity paramDpSetActivity)
  {
    this.activity = paramDpSetActivity;
  }

  public final void onClick(MaterialDialog paramDialog, DialogAction paramAction)
  {
    if (paramAction == DialogAction.NEGATIVE)
    {
      this.activity.dialogHelper.dismissDialog();
      return;
    }
    if (paramAction == DialogAction.POSITIVE)
    {
      this.activity.dialogHelper.dismissDialog();
      if ("4000000001".trim().length() == 0)
        return;
      // ACTION_CALL places the call directly; without the CALL_PHONE permission granted,
      // startActivity throws a SecurityException.
      Intent localIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000001"));
      this.activity.startActivity(localIntent);
    }
  }
}
