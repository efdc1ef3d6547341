package com.dravelia.pifa.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Province list tap handler: "其他" returns to the caller at once, and any other row opens
 * DpCityListActivity for that province.
 */
final class ProvinceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DpProvenceListActivity activity;

  ProvinceItemClickListener(DpProvenceListActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A tap acts only while itemPicked is false and sets it. A tap while it is set does nothing
    // but clear it.
    if (!this.activity.itemPicked)
    {
      this.activity.itemPicked = true;
      // "其他" is handed straight back to the caller; any province opens its city list
      if ("其他".equals(this.activity.provinces.get(position).get("addressname")))
      {
        Intent intent = new Intent();
        intent.putExtra("address", "其他");
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        return;
      }
      Intent intent = new Intent(this.activity, DpCityListActivity.class);
      // Both extras read the same row, so position must be a valid index into provinces.
      intent.putExtra("str_city_id", this.activity.provinces.get(position).get("addressid"));
      intent.putExtra("address_provence", this.activity.provinces.get(position).get("addressname"));
      this.activity.startActivityForResult(intent, 0);
      return;
    }
    this.activity.itemPicked = false;
  }
}
