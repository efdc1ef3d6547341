/*
 * Opens the address editor in add mode from the address list. The static
 * DpAddressActivity.addPageOpen flag guards it, so a repeated tap cannot launch a second editor.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.view.View;

//新增收货地址-监听 判断是否是重复提交
final class AddressAddClickListener implements View.OnClickListener {
    final DpAddressActivity activity;

    AddressAddClickListener(DpAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // When the flag is already set, the click only clears it, so the tap after that opens the
        // editor again.
        if (!DpAddressActivity.addPageOpen) {
            DpAddressActivity.addPageOpen = true;
            Intent intent = new Intent(activity,DpAddressEditActivity.class);
            intent.putExtra("type", 1);
            // The editor gets type 1, and its result returns to DpAddressActivity under request
            // code 1234.
            activity.startActivityForResult(intent,1234);
        } else {
            DpAddressActivity.addPageOpen = false;
        }

    }
}
