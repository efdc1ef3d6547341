/*
 * Close button of the address editor: it finishes without setting a result, so the caller receives
 * the default RESULT_CANCELED.
 */
package com.dravelia.pifa.activity.usercenter;

import android.view.View;

final class AddressEditCloseListener implements View.OnClickListener {
    final DpAddressEditActivity activity;

AddressEditCloseListener(DpAddressEditActivity activity)
{
    this.activity = activity;
}

@Override
public final void onClick(View v) {
    activity.finish();
}

    }
