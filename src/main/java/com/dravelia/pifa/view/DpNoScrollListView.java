/*
 * A ListView that measures itself to the full height of all its rows. Nested inside another
 * scrolling view, it then shows everything and never scrolls.
 */
package com.dravelia.pifa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：放在另一个列表里时按全部内容的高度显示
 */
public class DpNoScrollListView extends ListView {

    public DpNoScrollListView(Context context) {
        super(context);
    }

    public DpNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets the list take as much height as its rows need. The
        // value is shifted right by 2 because a MeasureSpec keeps its size in the lower 30 bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
