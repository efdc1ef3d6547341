/*
 * Listener that showDefaultView attaches to the empty-state button for type 11. It holds the
 * activity that created it.
 */
package com.dravelia.pifa.app;

import android.view.View;

final class NoMySupplierClickListener
  implements View.OnClickListener
{
  final DpBaseActivity activity;

  NoMySupplierClickListener(DpBaseActivity paramDpBaseActivity)
  {
    this.activity = paramDpBaseActivity;
  }

  public final void onClick(View paramView)
  {
  }
}
