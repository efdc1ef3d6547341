/*
 * Listener that showDefaultView sets on the empty-state button for type 10. It keeps the activity
 * that created it.
 */
package com.dravelia.pifa.app;

import android.view.View;

final class NoSupplierClickListener
  implements View.OnClickListener
{
  final DpBaseActivity activity;

  NoSupplierClickListener(DpBaseActivity paramDpBaseActivity)
  {
    this.activity = paramDpBaseActivity;
  }

  public final void onClick(View paramView)
  {
  }
}
