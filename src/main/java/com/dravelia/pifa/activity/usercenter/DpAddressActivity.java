package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.adapter.MyCenterAddressAdapter;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.model.DpReceiveAddressModel;
import com.dravelia.pifa.request.AddressListRequest;
import com.dravelia.pifa.request.AddressUpdateRequest;

import org.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 个人中心-我的收货地址：列表、新增(1234)、单击看详情(12345)、长按删除
 */
@ContentView(R.layout.activity_dp_address)
public class DpAddressActivity extends DpBaseActivity {

    // 新增页已打开，防止重复点击；新增页返回时清除
    static boolean addPageOpen = false;
    static DpAddressActivity currentActivity;

    MyCenterAddressAdapter addressAdapter;
    String token = "";
    // 详情页返回后是否连同本页一起关闭
    boolean finishOnResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_my_title);
        }
        finishOnResult = getIntent().getBooleanExtra("addressList", false);
        addressAdapter = new MyCenterAddressAdapter(this);
        ListView addressListView = (ListView) findViewById(R.id.address_listview);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
        addressListView.setOnItemLongClickListener(new AddressLongClickListener(this));
        findViewById(R.id.address_add_btn).setOnClickListener(new AddressAddClickListener(this));
        reloadAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        token = UserPrefs.getToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            addPageOpen = false;
        }
        if (requestCode == 12345 && finishOnResult) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == RESULT_OK) {
            reloadAddresses();
        }
    }

    /**
     * 重新请求当前地址页的地址列表
     */
    static void reloadAddresses() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("strServiceName", "APPAddressApiService");
        params.put("strTransName", "queryAddressList");
        params.put("timeStamp", CommonUtils.formatDate(new Date()));
        params.put("token", UserPrefs.getToken());
        new AddressListRequest(params, currentActivity);
    }

    static void deleteAddress(DpAddressActivity activity, String token, String time, String addressId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("strServiceName", "APPAddressApiService");
        params.put("strTransName", "deleteAddress");
        params.put("timeStamp", time);
        params.put("token", token);
        params.put("addressId", addressId);
        new AddressUpdateRequest(params, activity);
    }

    public final void showAddresses(ArrayList<DpReceiveAddressModel> list) {
        addressAdapter.setAddresses(list);
        addressAdapter.notifyDataSetChanged();
    }

    public final void reloadAfterDelete() {
        reloadAddresses();
    }
}
