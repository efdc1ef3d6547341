/*
 * Loads the shops the user follows, with their goods, for quick restocking. onCreate shows a
 * progress dialog and sends a quickReplenishList request with the stored token and a time stamp.
 * onRequestReturned closes that dialog, and showShops fills the list with one adapter over the
 * returned shops. The static buildCartJson wraps goods detail data into the page call that adds it
 * to the cart.
 */
package com.dravelia.pifa.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.adapter.QuickReplenishAdapter;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.model.DpQuickReplenishShopInfoModel;
import com.dravelia.pifa.request.QuickReplenishRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 快速进货：关注的商铺及其商品，点击商品购买时打开加入购物车页面
 */
@ContentView(R.layout.activity_dp_quick_replenish)
public class DpQuickReplenishActivity extends DpBaseActivity {

    @ViewInject(R.id.quick_replenish_lv) private ListView shopListView;   // 商铺列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("快速进货", 0);
        MessageUtils.showProgressDialog(this, "加载中…");
        HashMap<String, String> params = new HashMap<>();
        params.put("strServiceName", "APPGoodsApiService");
        params.put("strTransName", "quickReplenishList");
        params.put("token", PreferenceStore.getInstance().getString("token"));
        params.put("timeStamp", CommonUtils.formatDate(new Date()));
        new QuickReplenishRequest(params, this);
    }

    /**
     * 请求返回后结束加载框
     */
    public static void onRequestReturned() {
        MessageUtils.cancelDialog();
    }

    /**
     * 显示商铺及其商品
     */
    public final void showShops(ArrayList<DpQuickReplenishShopInfoModel> shops) {
        // Each call replaces the adapter, so a repeated call shows only the latest list.
        shopListView.setAdapter(new QuickReplenishAdapter(this, shops));
    }

    /**
     * 商品详情加入购物车的json：{"method":"goodsToCart","params":商品详情}
     */
    public static String buildCartJson(Object data) {
        // data is appended through its toString without quoting, so it must already be JSON text,
        // for example a JSONObject, for the result to be valid JSON.
        StringBuffer sb = new StringBuffer();
        sb.append("{").append("\"method\":").append("\"goodsToCart\",")
                .append("\"params\":").append(data).append("}");
        return sb.toString();
    }

    @Override
    public void onSelectBtnClick(View view) {
        // Only the back area closes the screen; every other click is ignored.
        if (view == backForwardLayout) finish();
    }
}
