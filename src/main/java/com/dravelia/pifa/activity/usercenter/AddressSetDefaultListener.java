/*
 * Handles clicks on the address detail screen: when requireLogin accepts the activity's token, it
 * calls setDefaultAddress with the stored token, the current formatted date and the activity's
 * addressId.
 */
package com.dravelia.pifa.activity.usercenter;

import android.view.View;

import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.PreferenceStore;

import java.util.Date;

final class AddressSetDefaultListener implements View.OnClickListener {
    final DpAddressDetailActivity activity;

    AddressSetDefaultListener(DpAddressDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    if (DpAddressDetailActivity.requireLogin(activity, activity.token)) {
    // The token sent here comes from the preference store, not from the activity's token field
    // checked above.
    DpAddressDetailActivity.setDefaultAddress(activity,PreferenceStore.getInstance().getString("token"),
    CommonUtils.formatDate(new Date()),activity.addressId);

    }

    }

    }
