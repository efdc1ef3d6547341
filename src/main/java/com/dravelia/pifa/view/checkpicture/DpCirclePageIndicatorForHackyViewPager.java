/*
 * Draws one dot per page of a DpHackyViewPager, with the current page's dot white and the others
 * grey. setViewPager registers this view as a page listener and reads the current page.
 * onPageSelected records each new page and redraws. The page count is read from the adapter on
 * every draw, so nothing is drawn until the pager has an adapter.
 */
package com.dravelia.pifa.view.checkpicture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器：每页一个圆点，当前页的圆点为实心
 */
public class DpCirclePageIndicatorForHackyViewPager extends View implements ViewPager.OnPageChangeListener {
    private DpHackyViewPager viewPager;
    private int currentPage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DpCirclePageIndicatorForHackyViewPager(Context context) {
        super(context);
    }

    public DpCirclePageIndicatorForHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(DpHackyViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Reads the current page immediately so the first draw is correct before any page change.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the height and dot centres are four radii apart. Each gap
        // equals one dot's width.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        // This centres the row. For example, a width of 200, a height of 20 and 3 pages give
        // radius 5, gap 20 and left 80, so the centres fall at 80, 100 and 120.
        float left = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + gap * i, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
