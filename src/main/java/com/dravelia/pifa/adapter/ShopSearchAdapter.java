/*
 * Binds shop search results into rows, each showing a circular icon, the shop name, the address
 * and a follow label. Every getView call fills a recycled or new row from its cached holder and
 * attaches fresh click listeners that capture the shop at that position. The icon, name and
 * address listeners open the intro page, and the follow listener sends a bind request. The holder
 * records which shop it currently shows, so a late follow response is applied only if the row has
 * not since been reused for a different shop.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.model.ShopModel;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public final class ShopSearchAdapter extends BaseAdapter {
	
	static final class ShopSearchViewHolder {
		ImageView iconView;
		TextView nameView,attentionView, locationView;
		/**
		 * Set on every bind. ShopAttentionRequest compares it with the shop it followed before
		 * restyling the label.
		 */
		ShopModel shop;
	}

	private final ImageOptions imageOptions;
	final Context context;
	private List<ShopModel> shops;

	public ShopSearchAdapter(List<ShopModel> shops, Context context) {
		this.shops = shops;
		this.context = context;
		
		// The default icon shows both while loading and on failure, and loaded icons are cropped
		// to a circle.
		imageOptions = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.default_shop_icon)
				.setFailureDrawableId(R.mipmap.default_shop_icon).setCircular(true).build();
	}
	
	/**
	 * Replaces the list and redraws at once. A null list gives zero rows.
	 */
	public final void setShops(List<ShopModel> shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return shops == null ? 0 : shops.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ShopSearchViewHolder holder;
		if (convertView == null) {
			holder = new ShopSearchViewHolder();
			convertView = View.inflate(context, R.layout.item_search_shop_list, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.shop_icon_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_name_tv);
			holder.attentionView = (TextView) convertView.findViewById(R.id.
					attention_to_tv);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.location_tv);
			convertView.setTag(holder);
		} else {
			holder = (ShopSearchViewHolder) convertView.getTag();
		}

		final ShopModel shop = shops.get(position);
		// The holder must be updated before any request can finish, or a response for the shop
		// this row showed before recycling would restyle the wrong row.
		holder.shop = shop;

		x.image().bind(holder.iconView, shop.getIcon(), imageOptions);

		// New listeners replace the ones from the previous bind, so taps on a recycled row act on
		// its current shop.
		holder.iconView.setOnClickListener(new ShopIconOpenListener(this, shop));
		
		holder.nameView.setText(shop.getShopName());
		holder.nameView.setOnClickListener(new ShopNameOpenListener(this, shop));

		holder.locationView.setText("     " + shop.getShopAddress());
		holder.locationView.setOnClickListener(new ShopLocationOpenListener(
				this, shop));

		// Not followed means white text, a clickable label and a left icon. Followed means
		// base-colour text, the followed background and no icon.
		final boolean isConcern = shop.getIsConcern();
		if (!isConcern) {
			holder.attentionView.setText("关注");
			holder.attentionView.setTextColor(context.getResources().getColor(
					R.color.TextColorWhite));
			holder.attentionView.setClickable(true);
			holder.attentionView.setBackgroundResource(R.mipmap.
					item_add_mobile_contact_btn);
			holder.attentionView.setCompoundDrawablesWithIntrinsicBounds(
					R.mipmap.add_matched_mobile_attention_icon, 0, 0, 0);
		} else {
			holder.attentionView.setText("已关注");
			holder.attentionView.setClickable(false);
			holder.attentionView.setTextColor(context.getResources().getColor(
					R.color.appBaseColor));
			holder.attentionView
					.setBackgroundResource(R.mipmap.add_matched_mobile_has_attention_icon);
			holder.attentionView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					0, 0);
		}

		// The listener is attached in both states. With isConcern true, its onClick does nothing.
		holder.attentionView.setOnClickListener(new ShopAttentionClickListener(this, isConcern, shop, holder));

		return convertView;
	}

}
