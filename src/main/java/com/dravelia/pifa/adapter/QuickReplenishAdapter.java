/*
 * Builds quick-replenish rows, each showing a shop name and that shop's goods in either a vertical
 * list or a horizontal strip. The shop model's selected flag decides which one shows;
 * FoldClickListener flips that flag on click, and a one-time rule also expands the first row.
 * Every bind rebuilds both goods adapters and the fold and message listeners for the current
 * position, so reused rows follow the shop now bound to them.
 */
package com.dravelia.pifa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.model.DpQuickReplenishShopInfoModel;
import com.dravelia.pifa.view.DpHorizontalListView;
import com.dravelia.pifa.view.DpNoScrollListView;

import java.util.ArrayList;

/**
 * 在快速进货页面的适配器，展示商铺及其商品列表
 */
public final class QuickReplenishAdapter extends BaseAdapter {

    /**
     * 展开标志
     */
    private boolean expanded = false;

    /**
     * 上下文对象
     */
    Context context;

    /**
     * 快速进货里面所有的商铺
     */
    ArrayList<DpQuickReplenishShopInfoModel> shops;

    /**
     * 快速进货页面的适配器的构造函数
     *
     * @param context 上下文
     * @param shops   商铺的集合
     */
    public QuickReplenishAdapter(Context context, ArrayList<DpQuickReplenishShopInfoModel> shops) {
        this.context = context;
        this.shops = shops;
    }

    /**
     * 根据 position 获取指定的商铺信息
     *
     * @param position position
     * @return 指定 position 下的商铺信息
     */
    public final DpQuickReplenishShopInfoModel getShop(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list and returns a null
        // element as null. getItem returns the same value.
        return shops.get(position) != null ? shops.get(position) : null;
    }

    /**
     * 重新在当前 BaseAdapter 里面设置 items
     *
     * @param items 商铺的集合
     */
    public final void setShops(ArrayList<DpQuickReplenishShopInfoModel> items) {
        // Replaces only the list reference. The private expanded flag is kept, so the first row of
        // a new list opens only if its shop is already selected.
        this.shops = items;
    }

    @Override
    public final int getCount() {
        return shops.size() != 0 ? shops.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getShop(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its child views in a holder stored as the
        // view's tag; a reused row just reads that holder back.
        if (convertView == null) {//试图重用
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_for_quick_replenish, null);
            holder.name = (TextView) convertView.findViewById(R.id.quick_replenish_shop_name_tv);
            holder.foldIcon = (ImageView) convertView.findViewById(R.id.quick_replenish_shop_fold_iv);
            holder.foldText = (TextView) convertView.findViewById(R.id.quick_replenish_shop_fold_tv);
            holder.foldLayout = (RelativeLayout) convertView.findViewById(R.id.quick_replenish_fold_and_unfold_rl);
            holder.verticalList = (DpNoScrollListView) convertView.findViewById(R.id.quick_replenish_vertical_goods_listview);
            holder.horizontalList = (DpHorizontalListView) convertView.findViewById(R.id.quick_replenish_horizontal_goods_listview);
            holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.quick_replenish_shop_message_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(shops.get(position).getShopName());

        // 首个 item 尚未展开过，或者该 item 已选中时展开
        if (!expanded && position == 0 || getShop(position).isSelected()) {
            // This branch runs when (!expanded && position == 0) || selected, since && binds
            // tighter than ||. Example: on the first bind of row 0, expanded is false, so row 0
            // opens and is marked selected. From then on expanded stays true, so row 0 opens again
            // only while its shop is selected, and after the user folds it the else branch keeps
            // it folded. Nothing in this class sets the flag back to false, and a selected row
            // bound before row 0 also sets it, which stops row 0 from opening automatically.
            expanded = true;
            holder.horizontalList.setVisibility(View.GONE);
            holder.verticalList.setVisibility(View.VISIBLE);
            holder.foldText.setText("");
            holder.foldIcon.setImageResource(R.mipmap.quick_replenish_fold);
            // Marking row 0 selected lets later binds and FoldClickListener treat it like a row
            // the user opened.
            if (position == 0) {// 第一个 item 时设置为选中状态
                getShop(position).setSelected(true);
            }
        } else {
            holder.verticalList.setVisibility(View.GONE);
            holder.horizontalList.setVisibility(View.VISIBLE);
            holder.foldText.setText("");
            holder.foldIcon.setImageResource(R.mipmap.quick_replenish_unfold);
            if (position == 0) {// 第一个 item 时设置为不选中状态
                getShop(position).setSelected(false);
            }
        }

        // 重用的 view 也要换成当前商铺的商品
        GoodsHorizontalAdapter goodsHorizontalAdapter = new GoodsHorizontalAdapter(context, shops.get(position).getGoodsList());
        holder.horizontalList.setHorizontalAdapter(goodsHorizontalAdapter);

        GoodsVerticalAdapter goodsVerticalAdapter = new GoodsVerticalAdapter(context, shops.get(position).getGoodsList());
        holder.verticalList.setAdapter(goodsVerticalAdapter);
        // Both listeners capture this bind's position, so after reuse they act on the shop now in
        // this row.
        holder.foldLayout.setOnClickListener(new FoldClickListener(this, holder, position));
        holder.messageLayout.setOnClickListener(new ShopIndexClickListener(this, position));
        return convertView;
    }

    /**
     * ViewHolder，重用 view 时省去 findViewById 的时间
     */
    final class ViewHolder {
        /**
         * 商铺名称
         */
        TextView name;
        /**
         * 折叠展开按钮
         */
        ImageView foldIcon;
        /**
         * 折叠展开文字
         */
        TextView foldText;
        /**
         * 折叠和展开的整个区域
         */
        RelativeLayout foldLayout;
        /**
         * 竖着显示的商品列表
         */
        DpNoScrollListView verticalList;
        /**
         * 横着显示的商品列表
         */
        DpHorizontalListView horizontalList;
        /**
         * 商铺消息的入口
         */
        LinearLayout messageLayout;
    }
}
