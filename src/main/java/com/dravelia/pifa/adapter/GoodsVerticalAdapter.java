/*
 * Binds quick-replenish goods to list rows: the first image or a default, the name, the goods
 * number, and either a buy button or a sold-out button. Every bind gives the buy button a fresh
 * BuyButtonClickListener. That listener locks the button, schedules a QuickReplenishEnabler on the
 * shared handler and calls back into loadGoodsDetail. loadGoodsDetail sends a buyerGoodsDetailLit
 * request for one goods id with the stored token and a time stamp.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.baseutils.image.use.DpImageLoader;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.model.DpQuickReplenishGoodsDetailModel;
import com.dravelia.pifa.request.ReplenishBuyRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * List adapter for quick-replenish goods. Rows reuse their views through a
 * QuickReplenishViewHolder kept in the view tag.
 */
public class GoodsVerticalAdapter extends BaseAdapter {
	
	protected static final String TAG = GoodsVerticalAdapter.class.getSimpleName();

	/**
	 * Used to inflate rows, by the click listeners for dialogs, toasts and the network check, and
	 * as the context of ReplenishBuyRequest.
	 */
	Context context;
	/**
	 * Kept by reference and not copied, so changes to the caller's list show up after
	 * notifyDataSetChanged.
	 */
	ArrayList<DpQuickReplenishGoodsDetailModel> goodsList;
	/**
	 * Overwritten on every getView call, so it holds only the row bound most recently.
	 */
	private DpQuickReplenishGoodsDetailModel currentGoods;
	
	/**
	 * Created with the adapter, so it uses the constructing thread's looper; the delayed enablers
	 * run on that thread.
	 */
	Handler handler = new Handler();

	public GoodsVerticalAdapter(Context context,
			ArrayList<DpQuickReplenishGoodsDetailModel> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	/**
	 * The views of one row, found once at inflate time and kept in the row view's tag.
	 */
	final class QuickReplenishViewHolder {
		ImageView icon;
		TextView nameView;
		TextView numberView;
		Button buyButton;
		Button soldOutButton;
	}
	
	/**
	 * Builds the parameters for a goods detail lookup and sends them by constructing
	 * ReplenishBuyRequest. The instance is not kept.
	 */
	public final void loadGoodsDetail(String goodsId) {
		// For example, goods id 42 gives strServiceName APPGoodsApiService, strTransName
		// buyerGoodsDetailLit and goodsId 42, plus the token and the current time as yyyy-MM-dd
		// HH:mm:ss.
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("strServiceName", "APPGoodsApiService");
		hashMap.put("strTransName", "buyerGoodsDetailLit");
		hashMap.put("token", PreferenceStore.getInstance().getString("token"));
		hashMap.put("goodsId", goodsId);
		hashMap.put("timeStamp", CommonUtils.formatDate(new Date()));
		new ReplenishBuyRequest(hashMap, context);
	}

	public int getCount() {
		// An empty list gives 0 rows. goodsList must not be null.
		return goodsList.size() != 0 ? goodsList.size() : 0;
	}

	/**
	 * A null entry comes back as null; an index out of range throws from the list.
	 */
	public Object getItem(int position) {
		return goodsList.get(position) != null ? goodsList.get(position)
				: null;
	}

	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with a goods when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		QuickReplenishViewHolder holder = null;
		// A null convertView means there is no view to reuse, so a row is inflated and its views
		// are looked up once.
		if(convertView == null) {
			holder = new QuickReplenishViewHolder();
			convertView = View.inflate(context, R.layout.item_goods_vertical_for_quick_replenish, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.quick_replenish_good_icon_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.quick_replenish_goods_name_tv);
			holder.numberView = (TextView) convertView.findViewById(R.id.quick_replenish_goods_no_tv);
			holder.buyButton = (Button) convertView.findViewById(R.id.quick_replenish_btn);
			holder.soldOutButton = (Button) convertView.findViewById(R.id.has_seller_gone_btn);
			convertView.setTag(holder);
		} else {
			// A reused view already carries its holder in the tag, so no lookups are repeated.
			holder = (QuickReplenishViewHolder) convertView.getTag();
		}
		
		// Position is always below getCount, so the get stays in range.
		currentGoods = goodsList.get(position);
		
		// 商品图片
		if (currentGoods.getImageList() != null && !currentGoods.getImageList().isEmpty())
			DpImageLoader.display(holder.icon, currentGoods.getImageList().get(0), R.mipmap.
					default_image, R.mipmap.default_image);
		else 
			holder.icon.setImageResource(R.mipmap.default_image);
		// 商品名称
		holder.nameView.setText(currentGoods.getGoodsName());
		// 商品号
		holder.numberView.setText("货号:" + currentGoods.getGoodsNo());
		// 是否有货--购买按钮
		if (currentGoods.getQuantity() != 0) {
			// Each branch sets both buttons, because a recycled row keeps the previous row's
			// visibility. Exactly one button shows.
			holder.soldOutButton.setVisibility(View.GONE);
			holder.buyButton.setVisibility(View.VISIBLE);
			holder.buyButton.setClickable(true);
		} else {
			holder.buyButton.setVisibility(View.GONE);
			holder.soldOutButton.setVisibility(View.VISIBLE);
			// The sold-out button is shown but does not respond to taps.
			holder.soldOutButton.setClickable(false);
		}
		
		// 点击购买,尽量避免重复点击
		Runnable enabler = new QuickReplenishEnabler(this, holder);
		// A new enabler and listener are made on every bind, so the listener holds this row's
		// position and not the one from the recycled view's earlier use.
		holder.buyButton.setOnClickListener(new BuyButtonClickListener(this, holder, enabler, position));
	
		return convertView;
	}

}
