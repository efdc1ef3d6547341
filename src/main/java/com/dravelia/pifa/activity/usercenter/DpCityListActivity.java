/*
 * Second step of the region picker. It looks up the province whose id came in the str_city_id
 * extra in the bundled region data and lists that province's cities, using the helpers of
 * DpProvenceListActivity. Picking a city is handled by CityListItemListener. When the activity it
 * opens returns RESULT_OK for request code 1, the same data intent is passed up and this screen
 * closes.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表：显示省份(str_city_id, address_provence)下的城市
 */
@ContentView(R.layout.activity_dp_region_list)
public class DpCityListActivity extends DpBaseActivity {

    /**
     * Reset to false whenever a started activity returns, whatever its result.
     */
    boolean itemPicked = false;
    String provinceId = "";
    String provinceName = "";
    ArrayList<HashMap<String, String>> cities = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_city_title);
        }
        provinceId = getIntent().getStringExtra("str_city_id");
        provinceName = getIntent().getStringExtra("address_provence");
        JSONObject province = DpProvenceListActivity.findById(DpProvenceListActivity.loadRegions(this), provinceId);
        // An unknown province id, or a province without cities, gives an empty list instead of an
        // exception.
        JSONArray array = province == null ? null : province.optJSONArray("cities");
        for (int i = 0; array != null && i < array.length(); i++) {
            cities.add(DpProvenceListActivity.toRow(array.optJSONObject(i)));
        }
        DpProvenceListActivity.showRows(this, cities);
        ((ListView) findViewById(R.id.region_listview)).setOnItemClickListener(new CityListItemListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        itemPicked = false;
        // 区县选好后，"省-市-县"交回省份列表
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
