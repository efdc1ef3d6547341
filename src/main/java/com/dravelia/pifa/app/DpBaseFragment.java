package com.dravelia.pifa.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.b_2;

/**
 * Base fragment that injects annotated views, either into the view it builds or into one made
 * elsewhere.
 */
public class DpBaseFragment extends Fragment
{
  protected Activity activity;
  /**
   * True once a has built the view through injection.
   */
  private boolean viewCreated;

  public DpBaseFragment()
  {
    this.viewCreated = false;
  }

  public View a(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    b_2.a("DpBaseFragment_onCreateView", new Object[0]);
    // Set before returning, so onViewCreated does not inject a second time.
    this.viewCreated = true;
    return org.xutils.x.view().inject(this, paramLayoutInflater, paramViewGroup);
  }

  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // inject into the existing view only when it was not built through injection
    if (!this.viewCreated)
      org.xutils.x.view().inject(this, getView());
  }

  public void b(Bundle paramBundle)
  {
    b_2.a("DpBaseFragment_onActivityCreated", new Object[0]);
    super.b(paramBundle);
    // activity stays null until b runs.
    this.activity = getActivity();
  }

  public void i()
  {
    b_2.a("DpBaseFragment_onResume", new Object[0]);
    super.i();
  }
}
