/*
 * Shows one shop's goods as image tiles in the horizontal strip of a quick-replenish row. Each
 * getView reuses or inflates a tile, loads the goods' first image into it and attaches a fresh
 * click listener built from this adapter, the holder and the position. loadGoodsDetail sends a
 * goods-detail request for a single goods id.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.baseutils.image.use.DpImageLoader;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.model.DpQuickReplenishGoodsDetailModel;
import com.dravelia.pifa.request.ReplenishBuyRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GoodsHorizontalAdapter extends BaseAdapter {

    protected static final String TAG = GoodsHorizontalAdapter.class.getSimpleName();
    Context context;
    Handler handler = new Handler();
    ArrayList<DpQuickReplenishGoodsDetailModel> goods;

    public GoodsHorizontalAdapter(Context context, ArrayList<DpQuickReplenishGoodsDetailModel> items) {
        this.context = context;
        this.goods = items;
    }

    /**
     * Puts the service name, transaction name, stored token, goods id and the current time
     * formatted by CommonUtils into the parameters. It then passes them with the context to a new
     * ReplenishBuyRequest; nothing here keeps the request or reads a result.
     */
    public final void loadGoodsDetail(String goodsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("strServiceName", "APPGoodsApiService");
        params.put("strTransName", "buyerGoodsDetailLit");
        params.put("token", PreferenceStore.getInstance().getString("token"));
        params.put("goodsId", goodsId);
        params.put("timeStamp", CommonUtils.formatDate(new Date()));
        new ReplenishBuyRequest(params, context);
    }

    @Override
    public int getCount() {
        // An empty list gives zero tiles; the list itself must not be null.
        return goods.size() != 0 ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position) != null ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {//试图重用
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_horizontal_for_quick_replenish, null);
            holder.image = (ImageView) convertView.findViewById(R.id.quick_replenish_horizontal_goods_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DpQuickReplenishGoodsDetailModel detail = goods.get(position);

        // Only the first image is shown, so every goods item needs a non-empty image list, or
        // get(0) throws IndexOutOfBoundsException.
        DpImageLoader.display(holder.image, detail.getImageList().get(0), R.mipmap.default_image, R.mipmap.default_image);

        // Both objects are rebuilt on every bind, so a reused tile reports its current position
        // and not the one it had when it was first created.
        GoodsImageEnabler imageEnabler = new GoodsImageEnabler(this, holder);
        holder.image.setOnClickListener(new GoodsImageClickListener(this, holder, imageEnabler, position));
        return convertView;
    }

    final class ViewHolder {
        ImageView image;
    }
}
