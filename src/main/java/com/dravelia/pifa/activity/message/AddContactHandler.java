/*
 * Finishes the contact-reading step of DpAddMobileContactActivity on the thread that created it,
 * after ContactLoader posts its result. what 1 means mobilesJson is ready: it sends the first page
 * request with the stored token and a current timestamp, readies the list for load-more and
 * dismisses the progress dialog. what 2 means reading contacts was refused: it shows a toast and
 * closes the screen.
 */
package com.dravelia.pifa.activity.message;

import android.os.Handler;
import android.os.Message;

import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.helper.CommonUtils;

import java.util.Date;

final class AddContactHandler extends Handler {
        final DpAddMobileContactActivity activity;

        AddContactHandler(DpAddMobileContactActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String token = PreferenceStore.getInstance().getString("token");
                    String timeStamp = CommonUtils.formatDate(new Date());
                    String pageStr = String.valueOf(activity.page);
                    // requestContacts computes the page number itself as the activity's page plus
                    // one, so with page 0 this asks for page 1.
                    activity.requestContacts(token, timeStamp, String.valueOf(activity.pageSize));
                    // Load-more is turned on before any response arrives; onLoadMore only sends a
                    // request once contacts is non-null and short of the total.
                    activity.listView.stopRefresh();
                    activity.listView.setPullLoadEnable(true);
                    activity.listView.setLoadListener(activity);// 设置进行Load事件的监听。
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    break;
                case 2:
                    // Closing the screen here means the user never sees an empty list when
                    // contacts cannot be read.
                    MessageUtils.showToast(activity, "无法读取联系人");
                    activity.finish();
                    break;
            }
        }
    }
