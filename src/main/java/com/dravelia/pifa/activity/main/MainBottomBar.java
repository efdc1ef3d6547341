package com.dravelia.pifa.activity.main;

import android.view.View;

import com.dravelia.pifa.R;

/**
 * 主页面底部的三个 tab 和消息角标
 */
public final class MainBottomBar implements View.OnClickListener {

	private final DpMainActivity activity;
	private final View[] tabs;
	private final View badge;

	MainBottomBar(DpMainActivity activity) {
		this.activity = activity;
		tabs = new View[] { activity.findViewById(R.id.main_tab_index),
				activity.findViewById(R.id.main_tab_message),
				activity.findViewById(R.id.main_tab_usercenter) };
		badge = activity.findViewById(R.id.main_tab_message_badge);
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	/** 显示或隐藏消息角标 */
	public final void setBadgeVisible(boolean visible) {
		badge.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final boolean isBadgeVisible() {
		return badge.getVisibility() == View.VISIBLE;
	}

	final void select(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				activity.switchTab(i);
			}
		}
	}
}
