/*
 * Behaves exactly like AddressEditProvinceClickListener and toggles the same static
 * regionListOpen. A tap on either listener's view while the flag is set only clears it, and the
 * next tap opens DpProvenceListActivity under request code 4370.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.view.View;

final class AddressEditProvinceTextListener implements View.OnClickListener {
    final DpAddressEditActivity activity;

AddressEditProvinceTextListener(DpAddressEditActivity activity)
{
    this.activity = activity;
}

@Override
public final void onClick(View v) {

    if (!DpAddressEditActivity.regionListOpen) {
    DpAddressEditActivity.regionListOpen = true;

    Intent intent = new Intent(activity, DpProvenceListActivity.class);
    activity.startActivityForResult(intent, 4370);
    } else {
    DpAddressEditActivity.regionListOpen = false;
    }

}
    }
