/*
 * LinearLayout subclass that only forwards the standard constructors. DpBaseActivity declares a
 * field of this type, and XML inflation goes through the two-argument form.
 */
package com.dravelia.pifa.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DpBaseLinearLayout extends LinearLayout
{
  public DpBaseLinearLayout(Context paramContext)
  {
    super(paramContext);
  }

  public DpBaseLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DpBaseLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
}
