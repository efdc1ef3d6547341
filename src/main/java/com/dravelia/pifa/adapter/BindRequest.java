/*
 * Sends the follow-shop request that ShopBindClickListener builds. If
 * DpPreHandleResponse.handleResponse accepts the reply, it turns that contact row's follow button
 * into its followed, non-clickable look. The listener carries the adapter, the shop and the row
 * holder, so the response can reach the row it came from.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.R;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * 关注商铺的请求
 */
final class BindRequest extends DpBaseRequest {

    /**
     * 监听器 onClick
     */
    final ShopBindClickListener listener;

    /**
     * 构造函数
     *
     * @param listener onClick
     * @param params   参数
     * @param context  上下文
     */
    BindRequest(ShopBindClickListener listener, HashMap<String, String> params, Context context) {
        super(params, context);
        this.listener = listener;
    }

    @Override
    protected final void onResponse(String string, Context context) {
        // Logs the raw reply before any check, so rejected and stale replies also reach the log.
        Logger.d("" + string);
        // 关注失败，或此行已被重用为别的商铺时不改
        if (!DpPreHandleResponse.handleResponse(new DpParseResponseBase(string), context)
                || listener.holder.shop != listener.shop) return;
        // 切换为已关注状态
        listener.holder.attention.setText("");
        // These are the same button settings that MobileContactAdapter.getView applies to an
        // already-followed shop, so a later rebind of this row looks the same.
        listener.holder.attention.setClickable(false);
        listener.holder.attention.setBackgroundResource(R.mipmap.add_matched_mobile_has_attention_icon);
        listener.holder.attention.setTextColor(listener.adapter.context.getResources().getColor(R.color.appBaseColor));
        listener.holder.attention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
