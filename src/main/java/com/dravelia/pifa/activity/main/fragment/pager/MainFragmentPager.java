/*
 * Keeps one process-wide instance that places the main screen's three tab fragments in
 * fragment_maincontent_fl and switches between them. Positions are 0 for index, 1 for message and
 * 2 for user center. The constructor commits one transaction that adds all three hidden.
 * showFragment hides every fragment and shows the chosen one, which fires that fragment's
 * onHiddenChanged. release drops the singleton and the list, so only a new getInstance call, with
 * an activity, gives a usable pager.
 */
package com.dravelia.pifa.activity.main.fragment.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.main.fragment.IndexFragment;
import com.dravelia.pifa.activity.main.fragment.MessageFragment;
import com.dravelia.pifa.activity.main.fragment.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：管理主fragment
 */
public class MainFragmentPager {

	private static MainFragmentPager instance;

	private int containerId;
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;

	private MainFragmentPager(FragmentActivity activity) {
		fragmentManager = activity.getSupportFragmentManager();
		containerId = R.id.fragment_maincontent_fl;
		initFragments();
	}

	/**
	 * The activity matters only on first creation; later calls return the existing pager even for
	 * a different activity, and a null activity before creation returns null.
	 */
	public static MainFragmentPager getInstance(FragmentActivity activity) {
		if (instance == null) {
			synchronized (MainFragmentPager.class) {
				if (instance == null && activity != null) {
					instance = new MainFragmentPager(activity);
				}
			}
		}
		return instance;
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new IndexFragment());
		fragments.add(new MessageFragment());
		fragments.add(new UserCenterFragment());
		FragmentTransaction t = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			t.add(containerId, fragment);
			// hidden at first, so showFragment makes onHiddenChanged load the tab page
			t.hide(fragment);
		}
		t.commit();
	}
	
	public final void release(){
		instance = null;
		if(fragments != null){
			fragments.clear();
			fragments = null;
		}
	}

	public final void showFragment(int position) {
		FragmentTransaction t = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null)
				t.hide(fragment);
		}
		// Throws IndexOutOfBoundsException for a position outside 0 to 2.
		t.show(fragments.get(position));
		t.commit();
	}

	public final Fragment getFragment(int position) {
		return fragments.get(position);
	}

}
