package com.dravelia.pifa.activity.addshop;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;

final class DialogDismissListener implements h.i {
    final DpSearchShopActivity activity;

    DialogDismissListener(DpSearchShopActivity dpSearchShopActivity) {
        activity = dpSearchShopActivity;
    }

    @Override
    public final void onClick(h dialog, c which) {
        // The button only closes the dialog; the search screen stays open.
        dialog.dismiss();
    }
}
