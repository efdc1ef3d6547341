/*
 * Lays out every view from a ListAdapter side by side inside one horizontal LinearLayout. That
 * layout is the scroll view's only child. Views are built once when the adapter is set, with no
 * recycling.
 */
package com.dravelia.pifa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项依次横排显示，可左右滑动
 */
public class DpHorizontalListView extends HorizontalScrollView {
    private ListAdapter horizontalAdapter;
    private final LinearLayout container;

    public DpHorizontalListView(Context context) {
        this(context, null);
    }

    public DpHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single direct child, so all items go into this container.
        addView(container);
    }

    public ListAdapter getHorizontalAdapter() {
        return horizontalAdapter;
    }

    /**
     * Old item views are removed and every position is asked for a fresh view with a null
     * convertView. No data observer is registered, so to show changed data you must call this
     * again.
     */
    public void setHorizontalAdapter(ListAdapter adapter) {
        this.horizontalAdapter = adapter;
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }
}
