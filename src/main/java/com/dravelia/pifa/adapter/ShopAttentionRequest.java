package com.dravelia.pifa.adapter;

import android.content.Context;

import com.dravelia.pifa.R;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * On a successful response, restyles the label held by the click listener to the followed look,
 * while its row still shows that shop. This matches the followed branch in
 * ShopSearchAdapter.getView.
 */
final class ShopAttentionRequest extends DpBaseRequest {
    final ShopAttentionClickListener parent;

    ShopAttentionRequest(ShopAttentionClickListener parent,
            HashMap map, Context context) {
        super(map, context);
        this.parent = parent;
    }

    @Override
    protected final void onResponse(String json, Context context) {
        if (!DpPreHandleResponse.handleResponse(new DpParseResponseBase(json), context)
                || this.parent.holder.shop != this.parent.shop) return;
        this.parent.holder.attentionView.setText("已关注");
        this.parent.holder.attentionView.setClickable(false);
        this.parent.holder.attentionView.setBackgroundResource(R.mipmap.
                add_matched_mobile_has_attention_icon);
        this.parent.holder.attentionView.setTextColor(context.getResources().
                getColor(R.color.appBaseColor));
        this.parent.holder.attentionView.setCompoundDrawablesWithIntrinsicBounds(
        		0, 0, 0, 0);
    }
}
