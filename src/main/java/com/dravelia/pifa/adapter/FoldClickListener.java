/*
 * Switches one quick-replenish shop row between its folded and unfolded goods views when the row's
 * fold area is clicked. It changes the row's views directly and also records the choice in the
 * shop model's selected flag. QuickReplenishAdapter.getView reads that flag on the next bind, so
 * the choice survives scrolling and view reuse.
 */
package com.dravelia.pifa.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.dravelia.pifa.R;

/**
 * 进货 item 折叠，和展开的事件处理监听器
 */
final class FoldClickListener implements View.OnClickListener {

    /**
     * 快速进货页面的适配器
     */
    final QuickReplenishAdapter adapter;
    /**
     * 快速进货页面的 ViewHolder
     */
    final QuickReplenishAdapter.ViewHolder holder;
    /**
     * item 在 adapter 中的 position
     */
    final int position;

    /**
     * 构造函数
     *
     * @param adapter  快速进货页面的 Adapter
     * @param holder   快速进货页面的 ViewHolder
     * @param position item 在 adapter 中的 position
     */
    FoldClickListener(QuickReplenishAdapter adapter, QuickReplenishAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View v) {
        if ((holder.foldText.getText() != null) && "".equals(holder.foldText.getText())) {
            // Shows the horizontal goods strip and the unfold icon, then clears the selected flag
            // so that a later rebind also draws this shop folded.
            holder.horizontalList.setVisibility(View.VISIBLE);
            holder.verticalList.setVisibility(View.GONE);
            holder.foldIcon.setImageResource(R.mipmap.quick_replenish_unfold);
            holder.foldText.setText("");
            adapter.getShop(position).setSelected(false);
        } else if ((holder.foldText.getText() != null) && "".equals(holder.foldText.getText())) {
            // The reverse switch: vertical list and fold icon, with selected set to true so that a
            // rebind keeps the shop expanded.
            holder.verticalList.setVisibility(View.VISIBLE);
            holder.horizontalList.setVisibility(View.GONE);
            holder.foldIcon.setImageResource(R.mipmap.quick_replenish_fold);
            holder.foldText.setText("");
            adapter.getShop(position).setSelected(true);
        }
    }
}
