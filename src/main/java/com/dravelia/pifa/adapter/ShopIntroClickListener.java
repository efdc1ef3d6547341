/*
 * Opens DpH5Activity when a contact row's container is clicked, passing a url built from
 * ApiUrls.shopIntroUrl with the shop's id as the shopId query parameter. The shop is fixed when
 * getView creates the listener, and a reused row gets a new listener for its current shop.
 */
package com.dravelia.pifa.adapter;

import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.model.ContactShopModel;

/**
 * 商铺简介事件入口类
 */
final class ShopIntroClickListener implements View.OnClickListener {

    /**
     * 适配器
     */
    final MobileContactAdapter adapter;
    /**
     * 商铺信息
     */
    final ContactShopModel shop;

    /**
     * 构造函数
     *
     * @param adapter 适配器
     * @param shop    商铺信息
     */
    ShopIntroClickListener(MobileContactAdapter adapter, ContactShopModel shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, DpH5Activity.class);
        intent.putExtra("url", ApiUrls.shopIntroUrl + "?shopId=" + shop.getShopId());
        adapter.context.startActivity(intent);
    }
}
