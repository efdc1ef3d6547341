/*
 * Click listener that closes the activity held by the given ImagePagerAdapter when any view it is
 * attached to is tapped.
 */
package com.dravelia.pifa.activity.index;

import android.view.View;

/**
 * 关闭当前Activity
 * 
 */
final class FinishClickListener implements View.OnClickListener {
    final DpCheckImgAndCartActivity.ImagePagerAdapter owner;

    FinishClickListener(DpCheckImgAndCartActivity.ImagePagerAdapter adapter) {
        this.owner = adapter;
    }

    public final void onClick(View view) {
        this.owner.activity.finish();
    }
}
