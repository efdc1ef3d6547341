package com.dravelia.pifa.activity.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.request.DefaultAddressRequest;

import org.xutils.view.annotation.ContentView;

import java.util.HashMap;

/**
 * 收货地址详情：显示列表传来的地址，可设为默认地址
 */
@ContentView(R.layout.activity_dp_address_detail)
public class DpAddressDetailActivity extends DpBaseActivity {

    String token = "";
    String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_detail_title);
        }
        token = UserPrefs.getToken();
        addressId = getIntent().getStringExtra("addressid");
        ((TextView) findViewById(R.id.address_detail_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.address_detail_contactway)).setText(getIntent().getStringExtra("contactway"));
        ((TextView) findViewById(R.id.address_detail_city)).setText(getIntent().getStringExtra("city"));
        ((TextView) findViewById(R.id.address_detail_detail)).setText(getIntent().getStringExtra("detail"));
        ((TextView) findViewById(R.id.address_detail_mailcode)).setText(getIntent().getStringExtra("mailcode"));
        findViewById(R.id.address_detail_close).setOnClickListener(new AddressDetailCloseListener(this));
        findViewById(R.id.address_detail_save).setOnClickListener(new AddressSetDefaultListener(this));
    }

    /**
     * 把该地址设为默认地址
     */
    static void setDefaultAddress(DpAddressDetailActivity activity, String token, String time, String addressId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("strServiceName", "APPAddressApiService");
        params.put("strTransName", "setDefaultAddress");
        params.put("timeStamp", time);
        params.put("token", token);
        params.put("addressId", addressId);
        new DefaultAddressRequest(params, activity);
    }
}
