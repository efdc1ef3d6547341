package com.dravelia.pifa.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

/**
 * Base fragment that injects annotated views, either into the view it builds or into one made
 * elsewhere.
 */
public class DpBaseFragment extends Fragment
{
  protected Activity activity;
  /**
   * True once onCreateContentView has built the view through injection.
   */
  private boolean viewCreated;

  public DpBaseFragment()
  {
    this.viewCreated = false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return onCreateContentView(inflater, container);
  }

  /**
   * Opens a page for a result, so the result comes back to this fragment.
   */
  public void openPage(Intent intent)
  {
    startActivityForResult(intent, 275);
  }

  public View onCreateContentView(LayoutInflater inflater, ViewGroup container)
  {
    Logger.d("DpBaseFragment_onCreateView");
    // Set before returning, so onViewCreated does not inject a second time.
    this.viewCreated = true;
    return org.xutils.x.view().inject(this, inflater, container);
  }

  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // inject into the existing view only when it was not built through injection
    if (!this.viewCreated)
      org.xutils.x.view().inject(this, getView());
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    Logger.d("DpBaseFragment_onActivityCreated");
    super.onActivityCreated(savedInstanceState);
    // activity stays null until onActivityCreated runs.
    this.activity = getActivity();
  }

  public void onResume()
  {
    Logger.d("DpBaseFragment_onResume");
    super.onResume();
  }
}
