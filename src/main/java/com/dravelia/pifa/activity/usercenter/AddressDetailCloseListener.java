/*
 * Close button of the address detail page: it returns RESULT_OK to the caller that started the
 * page for a result, then finishes it.
 */
package com.dravelia.pifa.activity.usercenter;

import android.app.Activity;
import android.view.View;

final class AddressDetailCloseListener implements View.OnClickListener {

final DpAddressDetailActivity activity;

AddressDetailCloseListener(DpAddressDetailActivity activity)
{
    this.activity = activity;
}

@Override
public final void onClick(View v) {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
}

}
