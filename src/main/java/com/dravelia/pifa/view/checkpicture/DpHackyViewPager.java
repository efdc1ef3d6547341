/*
 * A ViewPager whose touch interception swallows IllegalArgumentException. When it is thrown, the
 * touch is reported as not intercepted and stays with the child view.
 */
package com.dravelia.pifa.view.checkpicture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图用的ViewPager：拦截触摸时的IllegalArgumentException（多指缩放时会抛出）被忽略
 */
public class DpHackyViewPager extends ViewPager {

    public DpHackyViewPager(Context context) {
        super(context);
    }

    public DpHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, so the pager does not start a swipe
            // on this event.
            return false;
        }
    }
}
