/*
 * Handles a click on a contact row's follow button by sending a follow-shop request for that row's
 * shop, but only while the shop is not yet followed. It passes itself to BindRequest, so the
 * response can reach the adapter's context, the shop and the row holder to restyle the button.
 */
package com.dravelia.pifa.adapter;

import android.view.View;

import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.model.ContactShopModel;

import java.util.Date;
import java.util.HashMap;

/**
 * 关注按钮点击事件处理类
 */
final class ShopBindClickListener implements View.OnClickListener {
    /**
     * 整个适配器
     */
    final MobileContactAdapter adapter;
    /**
     * 商铺信息 Model
     */
    final ContactShopModel shop;
    /**
     * 所有条目实体中的UI控件持有者
     */
    final MobileContactAdapter.ViewHolder holder;

    /**
     * 构造函数
     *
     * @param adapter adapter
     * @param shop    商铺对象
     * @param holder  UI控件持有者
     */
    ShopBindClickListener(MobileContactAdapter adapter, ContactShopModel shop, MobileContactAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.shop = shop;
        this.holder = holder;
    }

    /**
     * 未关注时发起关注商铺的请求
     *
     * @param v 关注按钮
     */
    @Override
    public final void onClick(View v) {
        // A followed shop sends nothing. getView and BindRequest also make the button
        // non-clickable in that state.
        if (!shop.isConcern()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("strServiceName", "H5WeixinApiService");
            params.put("strTransName", "mobileUserBindShop");
            params.put("shopId", shop.getShopId());
            params.put("timeStamp", CommonUtils.formatDate(new Date()));
            params.put("token", UserPrefs.getToken());
            new BindRequest(this, params, adapter.context);
        }
    }
}
