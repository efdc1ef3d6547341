/*
 * Second step of region picking: tapping a city opens DpCountListActivity under request code 1,
 * passing the province id and name, the city id and a combined province-city name. The itemPicked
 * flag toggles as in the other pickers, so a tap while it is set only clears it.
 */
package com.dravelia.pifa.activity.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//根据id，区分跳转监听
final class CityListItemListener implements AdapterView.OnItemClickListener {
    final DpCityListActivity activity;

    CityListItemListener(DpCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parentView, View rowView,
                                  int position, long id) {

        if (!activity.itemPicked) {
            activity.itemPicked = true;
            Intent intent1 = new Intent(activity, DpCountListActivity.class);
            // The id and the name are joined with no separator.
            intent1.putExtra("address", activity.provinceId + activity.provinceName); // 传递省级ID和省级名字
            intent1.putExtra("str_city_id", activity.cities.get(position).get("addressid").toString());
            // For example, province name "A" and city name "B" give "A-B".
            intent1.putExtra("str_city_name", activity.provinceName + "-" + activity.cities.get(position).get("addressname").toString());
            activity.startActivityForResult(intent1, 1);
        } else {
            activity.itemPicked = false;
        }
    }
}
