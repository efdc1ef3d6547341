/*
 * Button callback for the "no results" dialog in the shop search screen; pressing the button only
 * dismisses that dialog.
 */
package com.dravelia.pifa.activity.addshop;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogDismissListener implements MaterialDialog.SingleButtonCallback {
    final DpSearchShopActivity activity;

    DialogDismissListener(DpSearchShopActivity dpSearchShopActivity) {
        activity = dpSearchShopActivity;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
