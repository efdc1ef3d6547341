/*
 * An ImageView that clips its drawing to a circle centred in the view, so a square or wide image
 * shows as a round avatar.
 */
package com.dravelia.pifa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（商铺头像）
 */
public class DpRoundedImageView extends ImageView {
    private final Path clipPath = new Path();

    public DpRoundedImageView(Context context) {
        super(context);
    }

    public DpRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One reused Path is reset on every draw, so a size change is picked up without building a
        // new object.
        clipPath.reset();
        // The radius is half the smaller side. For a 100×60 view, the circle sits at (50, 30) with
        // radius 30.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The clip is set before super.onDraw, so the image is drawn only inside the circle.
        super.onDraw(canvas);
    }
}
