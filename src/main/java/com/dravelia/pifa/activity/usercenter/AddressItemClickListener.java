/*
 * On a tap in the address list, copies the tapped address's fields into extras and opens
 * DpAddressDetailActivity for a result under request code 12345. The chosen model is kept in a
 * field but is read only within this call.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravelia.pifa.model.DpReceiveAddressModel;

//地址单击单页监听
final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final DpAddressActivity activity;
    private DpReceiveAddressModel selectedAddress;


AddressItemClickListener(DpAddressActivity activity)
{
    this.activity = activity;
    }

@Override
public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position indexes the adapter's list directly, so the rows must map one to one onto
        // that list.
        selectedAddress = activity.addressAdapter.getAddresses().get(position);

        if (selectedAddress != null) {
        Intent intent = new Intent(activity, DpAddressDetailActivity.class);
        // Passes the activity's finishOnResult value under the "addressList" key.
        intent.putExtra("addressList", activity.finishOnResult);
        intent.putExtra("name", selectedAddress.getName());
        intent.putExtra("contactway", selectedAddress.getMobile());
        intent.putExtra("city", selectedAddress.getRegion());
        intent.putExtra("detail", selectedAddress.getDetailAddress());
        intent.putExtra("addressid", selectedAddress.getAddressId());
        intent.putExtra("mailcode", selectedAddress.getZipCode());
        // The detail page is started through the static currentActivity, not the listener's own
        // activity, so the result goes to whichever instance that field holds.
        DpAddressActivity.currentActivity.startActivityForResult(intent, 12345);
        }
        }
}
