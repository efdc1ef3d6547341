/*
 * First step of a three-level province, city and county picker, and home of the static helpers the
 * city and county screens share. Each screen reads the whole regions.json asset again with
 * loadRegions, turns entries into rows with toRow and shows them with showRows. The result travels
 * back up the chain: the county screen returns to the city screen under request code 1, the city
 * screen returns here under request code 0, and this screen passes the same data intent on to its
 * own caller.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 省份列表：地区数据来自 assets/regions.json，选中的"省-市-县"经城市、区县列表逐级返回
 */
@ContentView(R.layout.activity_dp_region_list)
public class DpProvenceListActivity extends DpBaseActivity {

    boolean itemPicked = false;
    ArrayList<HashMap<String, String>> provinces = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.address_province_title);
        }
        JSONArray regions = loadRegions(this);
        for (int i = 0; i < regions.length(); i++) {
            provinces.add(toRow(regions.optJSONObject(i)));
        }
        showRows(this, provinces);
        ((ListView) findViewById(R.id.region_listview)).setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        itemPicked = false;
        // 城市列表选好后，"省-市-县"交回编辑页
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 读取应用自带的地区数据：省份数组，每个省带 cities，每个市带 counties
     */
    static JSONArray loadRegions(Context context) {
        try {
            InputStream in = context.getAssets().open("regions.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 only after all of them are read, so a multi-byte
            // character split across two buffers still decodes correctly.
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Logger.d(e.toString());
            // Any read or parse failure gives an empty array, so every caller gets an empty list
            // instead of an exception.
            return new JSONArray();
        }
    }

    /**
     * 在 array 中找 id 对应的地区，找不到时为 null
     */
    static JSONObject findById(JSONArray array, String id) {
        for (int i = 0; array != null && i < array.length(); i++) {
            // The first entry with the id wins; a null array, or an id that no entry has, gives
            // null.
            if (array.optJSONObject(i).optString("id").equals(id)) {
                return array.optJSONObject(i);
            }
        }
        return null;
    }

    static HashMap<String, String> toRow(JSONObject region) {
        HashMap<String, String> row = new HashMap<String, String>();
        // A missing id or name field becomes an empty string, as optString returns.
        row.put("addressid", region.optString("id"));
        row.put("addressname", region.optString("name"));
        return row;
    }

    static void showRows(DpBaseActivity activity, ArrayList<HashMap<String, String>> rows) {
        ListView listView = (ListView) activity.findViewById(R.id.region_listview);
        // Only addressname is displayed; addressid stays in the row map without being shown.
        listView.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_1,
                new String[]{"addressname"}, new int[]{android.R.id.text1}));
    }
}
