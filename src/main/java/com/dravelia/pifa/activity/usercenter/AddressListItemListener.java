/*
 * Handles picking an address in DpAddressListActivity. The tapped address is copied into the
 * activity's addressParams map and wrapped into a JavaScript call string. That string is returned
 * to the caller under "js", with "isRefresh" true and RESULT_OK, before the list closes.
 */
package com.dravelia.pifa.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.model.DpReceiveAddressModel;

import java.util.HashMap;

//地址单击单页监听
final class AddressListItemListener implements AdapterView.OnItemClickListener {

    final DpAddressListActivity activity;
    private DpReceiveAddressModel selectedAddress;

AddressListItemListener(DpAddressListActivity activity)
{
        this.activity = activity;
        }


@Override
public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

    selectedAddress = activity.addressAdapter.getAddresses().get(position);

        if (selectedAddress != null) {
    // A fresh map is created on every pick, so fields from an earlier pick never carry over; the
    // map stays on the activity after finish.
    activity.addressParams = new HashMap<String, String>();
    activity.addressParams.put("name", selectedAddress.getName());
    activity.addressParams.put("tel", selectedAddress.getMobile());
    activity.addressParams.put("addressId", selectedAddress.getAddressId());
    activity.addressParams.put("province", selectedAddress.getProvince());
    activity.addressParams.put("district", selectedAddress.getDistrict());
    activity.addressParams.put("city", selectedAddress.getCity());
    activity.addressParams.put("address", selectedAddress.getDetailAddress());
    activity.addressParams.put("zipcode", selectedAddress.getZipCode());


         Intent intent = new Intent();
         // CommonUtils.buildMethodJson builds the argument from the name "setAddress" and the map,
         // and the whole string is a javascript: URL that calls _dpAppToWeipi with it.
         intent.putExtra("js", "javascript:_dpAppToWeipi(" + CommonUtils.buildMethodJson("setAddress", activity.addressParams) + ")");
         intent.putExtra("isRefresh", true);
         activity.setResult(Activity.RESULT_OK, intent);
         activity.finish();
        }
        }
}
