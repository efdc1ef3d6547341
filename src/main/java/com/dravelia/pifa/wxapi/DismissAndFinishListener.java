/*
 * Button callback for the payment-failure dialog in WXPayEntryActivity. It dismisses the dialog
 * and then finishes the activity, which closes the result screen.
 */
package com.dravelia.pifa.wxapi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DismissAndFinishListener implements MaterialDialog.SingleButtonCallback {
    final WXPayEntryActivity activity;

    DismissAndFinishListener(WXPayEntryActivity activity) {
      this.activity = activity;
    }

    public final void onClick(MaterialDialog dialog, DialogAction action) {
    	dialog.dismiss();
    	activity.finish();
    }
  }
