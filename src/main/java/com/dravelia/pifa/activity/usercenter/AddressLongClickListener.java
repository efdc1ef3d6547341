/*
 * A long press stores the pressed address in selectedAddress and shows a confirm dialog. Its
 * AddressDeleteConfirmListener reads that field back to delete the address.
 */
package com.dravelia.pifa.activity.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.model.DpReceiveAddressModel;

//地址长单击单页监听
final class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
    final DpAddressActivity activity;

    /**
     * Package-private so that AddressDeleteConfirmListener can read it when a button is pressed.
     */
    DpReceiveAddressModel selectedAddress;

AddressLongClickListener(DpAddressActivity activity)
        {
        this.activity = activity;
        }

@Override
public final boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

        selectedAddress = activity.addressAdapter.getAddresses().get(arg2);
        MessageUtils.getInstance().showDialogWithButtons(activity, "确定要删除地址吗",new AddressDeleteConfirmListener(this),"取消", "确定");
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
        }
}
