/*
 * Opens the recommended-shop web page in DpH5Activity when the recommend view on the add-contact
 * screen is tapped, passing the full address built from ApiUrls.pifaBaseUrl under the extra key
 * url.
 */
package com.dravelia.pifa.activity.message;

import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.config.ApiUrls;

final class ContactRecommendClickListener implements View.OnClickListener{

    final DpAddMobileContactActivity  activity;
    ContactRecommendClickListener(DpAddMobileContactActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        //打开推荐商户html页面
        Intent intent = new Intent(activity, DpH5Activity.class);
        intent.putExtra("url", ApiUrls.pifaBaseUrl + "/webpage/goods/recommendshop.jsp");
        activity.startActivity(intent);
    }
}
