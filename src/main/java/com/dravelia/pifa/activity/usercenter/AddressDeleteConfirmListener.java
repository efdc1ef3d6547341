/*
 * Handles the buttons of the delete dialog raised by AddressLongClickListener and acts on the
 * address that listener stored in selectedAddress. The positive button needs a network connection
 * and a passing login check. It then calls DpAddressActivity.deleteAddress with the stored token,
 * a formatted timestamp and the address id.
 */
package com.dravelia.pifa.activity.usercenter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;

import java.util.Date;

final class AddressDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final AddressLongClickListener longClickListener;

AddressDeleteConfirmListener(AddressLongClickListener longClickListener)
{
    this.longClickListener = longClickListener;
}

@Override
public final void onClick(MaterialDialog dialog, DialogAction which) {

        switch (which){

        case POSITIVE:
    // When offline, the dialog stays open, a network-error toast appears and the address list is
    // reloaded.
    if (DpBaseApplication.isNetworkConnected(longClickListener.activity)){

    // The login check uses the activity's token field, while the delete call reads the token fresh
    // from PreferenceStore.
    if (DpAddressActivity.requireLogin(longClickListener.activity, longClickListener.activity.token)) {
    DpAddressActivity.deleteAddress(longClickListener.activity,PreferenceStore.getInstance().getString("token"),
    CommonUtils.formatDate(new Date()),longClickListener.selectedAddress.getAddressId());

    }

    // The dialog closes whether or not the login check passed.
    dialog.dismiss();
    }else{
    MessageUtils.showToast(longClickListener.activity, "网络连接错误,请重试");
    DpAddressActivity.reloadAddresses();
    }
    break;
    case NEGATIVE:
    dialog.dismiss();
    break;
    default:
    break;
    }
    }

    }
