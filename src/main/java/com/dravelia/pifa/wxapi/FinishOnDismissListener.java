/*
 * Button callback for the payment-cancelled dialog in WXPayEntryActivity. Like the failure
 * callback, it dismisses the dialog and then finishes the activity.
 */
package com.dravelia.pifa.wxapi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class FinishOnDismissListener implements MaterialDialog.SingleButtonCallback {
    final WXPayEntryActivity activity;

    FinishOnDismissListener(WXPayEntryActivity activity) {
      this.activity = activity;
    }

    public final void onClick(MaterialDialog dialog, DialogAction action) {
    	dialog.dismiss();
    	activity.finish();
    }
  }
