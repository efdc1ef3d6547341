package com.dravelia.pifa.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.request.AddressEditRequest;

import org.xutils.view.annotation.ContentView;

import java.util.Date;
import java.util.HashMap;

/**
 * 新增(type 1)或编辑收货地址：收货人、电话、所在地区(省市县列表 4370)、详细地址、邮编
 */
@ContentView(R.layout.activity_dp_address_edit)
public class DpAddressEditActivity extends DpBaseActivity {

    // 地区列表已打开，防止重复点击；列表返回时清除
    static boolean regionListOpen = false;

    private EditText nameEdit;
    private EditText telEdit;
    private TextView regionText;
    private EditText detailEdit;
    private EditText zipcodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_edit_title);
        }
        nameEdit = (EditText) findViewById(R.id.address_edit_name);
        telEdit = (EditText) findViewById(R.id.address_edit_tel);
        regionText = (TextView) findViewById(R.id.address_edit_region);
        detailEdit = (EditText) findViewById(R.id.address_edit_detail);
        zipcodeEdit = (EditText) findViewById(R.id.address_edit_zipcode);
        regionText.setOnClickListener(new AddressEditProvinceTextListener(this));
        findViewById(R.id.address_edit_region_row).setOnClickListener(new AddressEditProvinceClickListener(this));
        findViewById(R.id.address_edit_close).setOnClickListener(new AddressEditCloseListener(this));
        findViewById(R.id.address_edit_save).setOnClickListener(v -> saveAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4370) {
            regionListOpen = false;
            if (resultCode == RESULT_OK && data != null) {
                regionText.setText(data.getStringExtra("address"));
            }
        }
    }

    private void saveAddress() {
        // "省-市-县"，"其他"只有省
        String[] region = (regionText.getText().toString() + "--").split("-", -1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("strServiceName", "APPAddressApiService");
        if (getIntent().getIntExtra("type", 1) == 1) {
            params.put("strTransName", "addAddress");
        } else {
            params.put("strTransName", "editAddress");
            params.put("addressId", getIntent().getStringExtra("addressid"));
        }
        params.put("name", nameEdit.getText().toString().trim());
        params.put("tel", telEdit.getText().toString().trim());
        params.put("province", region[0]);
        params.put("city", region[1]);
        params.put("district", region[2]);
        params.put("address", detailEdit.getText().toString().trim());
        params.put("zipcode", zipcodeEdit.getText().toString().trim());
        params.put("timeStamp", CommonUtils.formatDate(new Date()));
        params.put("token", UserPrefs.getToken());
        new AddressEditRequest(params, this);
    }

    public final void returnResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
