package com.dravelia.pifa.adapter;

import android.content.Intent;
import android.view.View;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.config.ApiUrls;

/**
 * 商铺消息入口点击事件的监听器
 */
final class ShopIndexClickListener implements View.OnClickListener {
    /**
     * 快速进货页面的 Adapter
     */
    final QuickReplenishAdapter adapter;

    /**
     * item 在 adapter 中的 position
     */
    final int position;

    /**
     * 构造函数
     *
     * @param adapter  快速进货页面的 adapter 对象
     * @param position item 在 adapter 中的 position
     */
    ShopIndexClickListener(QuickReplenishAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, DpH5Activity.class);
        intent.putExtra("url", ApiUrls.pifaBaseUrl + "/webpage/shop/shopindex.jsp" + "?" + "shopId=" + adapter.shops.get(position).getShopId());
        intent.putExtra("shopId", adapter.shops.get(position).getShopId());
        adapter.context.startActivity(intent);
    }
}
