/*
 * Third step of the region picker. It finds the city whose id came in str_city_id by searching the
 * cities of every province in the bundled region data, then lists that city's counties. Clicks go
 * to CountListItemListener, and cityName keeps the str_city_name extra.
 */
package com.dravelia.pifa.activity.usercenter;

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
 * 区县列表：显示城市(str_city_id)下的区县，cityName 为"省-市"
 */
@ContentView(R.layout.activity_dp_region_list)
public class DpCountListActivity extends DpBaseActivity {

    boolean itemPicked = false;
    String cityName = "";
    ArrayList<HashMap<String, String>> counties = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_county_title);
        }
        // Becomes null when the extra is missing, replacing the empty default.
        cityName = getIntent().getStringExtra("str_city_name");
        String cityId = getIntent().getStringExtra("str_city_id");
        JSONArray provinces = DpProvenceListActivity.loadRegions(this);
        JSONObject city = null;
        // The search stops at the first province that holds the id; if none does, city stays null
        // and the list stays empty.
        for (int i = 0; city == null && i < provinces.length(); i++) {
            city = DpProvenceListActivity.findById(provinces.optJSONObject(i).optJSONArray("cities"), cityId);
        }
        JSONArray array = city == null ? null : city.optJSONArray("counties");
        for (int i = 0; array != null && i < array.length(); i++) {
            counties.add(DpProvenceListActivity.toRow(array.optJSONObject(i)));
        }
        DpProvenceListActivity.showRows(this, counties);
        ((ListView) findViewById(R.id.region_listview)).setOnItemClickListener(new CountListItemListener(this));
    }
}
