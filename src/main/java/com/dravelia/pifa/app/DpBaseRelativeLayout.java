package com.dravelia.pifa.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout subclass that adds no behaviour and forwards each constructor to RelativeLayout,
 * including the one taking a default style resource.
 */
public class DpBaseRelativeLayout extends RelativeLayout
{
  public DpBaseRelativeLayout(Context paramContext)
  {
    super(paramContext);
  }

  public DpBaseRelativeLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DpBaseRelativeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * RelativeLayout has the four-argument constructor only from API 21, so callers on older devices
   * must check the SDK level first.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DpBaseRelativeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    super(paramContext, paramAttributeSet, paramInt1, paramInt2);
  }
}
