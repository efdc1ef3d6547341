/*
 * Shows the user's receive addresses so one can be picked. onCreate wires up the list, its item
 * listener and the close button. It then sends a queryAddressList request built from the stored
 * token and the current time stamp. When the reply comes back through showAddresses, every entry
 * whose id matches the addressid intent extra is marked selected, and then the adapter is
 * refreshed.
 */
package com.dravelia.pifa.activity.usercenter;

import android.os.Bundle;
import android.widget.ListView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.adapter.AddressListAdapter;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.model.DpReceiveAddressModel;
import com.dravelia.pifa.request.AddressListRequest;

import org.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 为H5页面选择收货地址：标出页面传来的地址(addressid)，选中的地址以 js 交回页面
 */
@ContentView(R.layout.activity_dp_address_list)
public class DpAddressListActivity extends DpBaseActivity {

    AddressListAdapter addressAdapter;
    HashMap<String, String> addressParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_choose_title);
        }
        // The adapter must exist before the request below is sent, because showAddresses writes
        // into it.
        addressAdapter = new AddressListAdapter(this);
        ListView addressListView = (ListView) findViewById(R.id.address_list_listview);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(new AddressListItemListener(this));
        findViewById(R.id.address_list_close).setOnClickListener(new AddressListCloseListener(this));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("strServiceName", "APPAddressApiService");
        params.put("strTransName", "queryAddressList");
        params.put("timeStamp", CommonUtils.formatDate(new Date()));
        params.put("token", UserPrefs.getToken());
        new AddressListRequest(params, this);
    }

    public final void showAddresses(ArrayList<DpReceiveAddressModel> list) {
        // A missing extra gives null, and no id equals null, so nothing is selected; if several
        // entries share the id, all of them are selected.
        String addressId = getIntent().getStringExtra("addressid");
        // A null list skips the loop and is handed to the adapter as it is.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getAddressId().equals(addressId)) {
                list.get(i).select();
            }
        }
        addressAdapter.setAddresses(list);
        addressAdapter.notifyDataSetChanged();
    }
}
