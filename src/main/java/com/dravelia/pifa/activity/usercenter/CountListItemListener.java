/*
 * Last step of region picking: tapping a county returns cityName, "-" and the county name under
 * "address" with RESULT_OK, then closes DpCountListActivity. A tap while itemPicked is set only
 * clears the flag and returns nothing.
 */
package com.dravelia.pifa.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CountListItemListener implements AdapterView.OnItemClickListener {
    final DpCountListActivity activity;

    CountListItemListener(DpCountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                  long arg3) {
        if (!activity.itemPicked) {
            activity.itemPicked = true;
            Intent intent = new Intent();
            intent.putExtra("address", activity.cityName + "-" + activity.counties.get(position).get("addressname").toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else {
            activity.itemPicked = false;
        }
    }
}
