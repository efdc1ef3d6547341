/*
 * Loads network images into an ImageView through xUtils with preset thumbnail styling. display
 * builds its own options on each call from the caller's placeholder resources.
 */
package com.dravelia.pifa.baseutils.image.use;

import android.widget.ImageView;

import com.dravelia.pifa.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 网络图片加载工具，其接口依旧以xUtils为基础，此处作为底层封装，同时附带图片策略的处理，如图片大小等
 */

public class DpImageLoader {

    /**
     * Uses a 120dp square size, 5dp rounded corners, center crop, and the default placeholder for
     * both loading and failure. dip2px converts dp to pixels by screen density.
     */
    private static ImageOptions thumbOptions = new ImageOptions.Builder()
            .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
            .setRadius(DensityUtil.dip2px(5)).setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.mipmap.img_default)
            .setFailureDrawableId(R.mipmap.img_default).build();

    /**
     * Uses a fixed 640 by 850 pixel size with square corners.
     */
    private static ImageOptions fullOptions = new ImageOptions.Builder().setSize(640, 850).setRadius(0)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.mipmap.img_default)
            .setFailureDrawableId(R.mipmap.img_default).build();

    /**
     * 加载图缩略图片过程（标签设置大小为120*120）
     */
    public static void display(ImageView view, String url, int loadingResId, int failResId) {
        // Matches thumbOptions in size and corners but sets no scale type and uses the caller's
        // drawables. A new options object is built on every call.
        ImageOptions options = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5)).setCrop(true)
                .setLoadingDrawableId(loadingResId).setFailureDrawableId(failResId)
                .build();
        x.image().bind(view, url, options);
    }
}
