/*
 * Close button of DpAddressListActivity: it finishes without setting a result, so nothing is sent
 * back to its caller.
 */
package com.dravelia.pifa.activity.usercenter;

import android.view.View;

final class AddressListCloseListener implements View.OnClickListener {

    final DpAddressListActivity activity;

AddressListCloseListener(DpAddressListActivity activity)
{
        this.activity = activity;
        }

@Override
public final void onClick(View v) {
        activity.finish();
        }

}
