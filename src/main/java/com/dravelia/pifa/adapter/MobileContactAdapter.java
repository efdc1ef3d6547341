/*
 * Binds contact shops into rows that show an icon, name, phone, address and a follow button. Each
 * bind stores the shop on the row holder and sets the button to its follow or followed look from
 * the shop's concern flag. It then attaches new listeners. ShopBindClickListener sends the follow
 * request through BindRequest, which checks holder.shop and updates only a row that still shows
 * the same shop. ShopIntroClickListener opens the shop's intro page.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.baseutils.image.use.DpImageLoader;
import com.dravelia.pifa.model.ContactShopModel;
import com.dravelia.pifa.view.DpRoundedImageView;

import java.util.ArrayList;

public final class MobileContactAdapter extends BaseAdapter {


    /**
     * 全局上下文
     */
    Context context;

    /**
     * 所有 items
     */
    private ArrayList<ContactShopModel> items;

    /**
     * 构造函数
     *
     * @param context 全局context
     * @param items   所有 items
     */
    public MobileContactAdapter(Context context, ArrayList<ContactShopModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 重置 items 集合
     *
     * @param items items 集合
     */
    public final void setItems(ArrayList<ContactShopModel> items) {
        // Replaces only the list reference. getCount and getView read the new list on their next
        // call, and nothing here triggers a refresh.
        this.items = items;
    }

    @Override
    public final int getCount() {
        // An empty list gives zero rows; the list itself must not be null.
        return items.size() != 0 ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; a null element comes
        // back as null.
        return items.get(position) != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // With no view to reuse, the layout is inflated once and its child views are cached in a
        // holder kept as the view's tag. Later calls only read the tag back.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_for_add_mobile_contact_view, null);
            holder.icon = (DpRoundedImageView) view.findViewById(R.id.item_for_add_mobile_contact_icon);
            holder.name = (TextView) view.findViewById(R.id.item_for_add_mobile_contact_name);
            holder.phone = (TextView) view.findViewById(R.id.item_for_add_mobile_contact_phone);
            holder.address = (TextView) view.findViewById(R.id.item_for_add_mobile_contact_address);
            holder.attention = (TextView) view.findViewById(R.id.item_for_add_mobile_contact_attention_tv);
            holder.container = (LinearLayout) view.findViewById(R.id.item_for_add_mobile_contact_ll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ContactShopModel shop = items.get(position);
        // Records which shop this row shows now. BindRequest compares it with the shop its request
        // was made for and skips the restyle once a reused row shows another shop.
        holder.shop = shop;

        // 图片加载
        DpImageLoader.display(holder.icon, shop.getIcon(), R.mipmap.activity_shop_icon_default, R.mipmap.activity_shop_icon_default);
        holder.name.setText(shop.getShopName());
        holder.phone.setText(shop.getMobile());
        holder.address.setText(shop.getShopAddress());

        // 设置关注按钮的其他几个状态
        if (!shop.isConcern()) {
            // 关注按钮可点击
            holder.attention.setText("");
            // Both branches set the same five button properties, so a reused row that was styled
            // for the other state is fully overwritten.
            holder.attention.setTextColor(context.getResources().getColor(R.color.order_color_white));
            holder.attention.setClickable(true);
            holder.attention.setBackgroundResource(R.mipmap.item_add_mobile_contact_btn);
            holder.attention.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.add_matched_mobile_attention_icon, 0, 0, 0);
        } else {
            // 关注按钮不可点击
            holder.attention.setText("");
            holder.attention.setClickable(false);
            holder.attention.setTextColor(context.getResources().getColor(R.color.appBaseColor));
            holder.attention.setBackgroundResource(R.mipmap.add_matched_mobile_has_attention_icon);
            holder.attention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The new listeners capture this bind's shop and holder, so a click acts on the shop now
        // on the row and not on one shown earlier.
        holder.attention.setOnClickListener(new ShopBindClickListener(this, shop, holder));
        holder.container.setOnClickListener(new ShopIntroClickListener(this, shop));
        return view;
    }

    final class ViewHolder {
        /**
         * 商铺icon
         */
        DpRoundedImageView icon;
        /**
         * 商铺名称
         */
        TextView name;
        /**
         * 商铺电话
         */
        TextView phone;
        /**
         * 商铺所在区域
         */
        TextView address;
        /**
         * 关注商铺的按钮
         */
        TextView attention;
        /**
         * 进入商铺简介的入口
         */
        LinearLayout container;
        /**
         * 此行当前的商铺
         */
        ContactShopModel shop;
    }
}
