package com.dravelia.pifa.adapter;

import android.content.Context;

import com.dravelia.pifa.R;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;

import java.util.HashMap;

/**
 * On response, restyles the label held by the click listener to the followed look. This matches
 * the followed branch in ShopSearchAdapter.getView.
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
