/*
 * FrameLayout subclass that only passes the three standard constructors through to FrameLayout.
 * The two-argument form is the one layout inflation uses for XML attributes.
 */
package com.dravelia.pifa.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DpBaseFrameLayout extends FrameLayout
{
  public DpBaseFrameLayout(Context paramContext)
  {
    super(paramContext);
  }

  public DpBaseFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DpBaseFrameLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
}
