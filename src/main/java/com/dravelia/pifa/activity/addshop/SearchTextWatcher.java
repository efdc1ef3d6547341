package com.dravelia.pifa.activity.addshop;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final DpSearchShopActivity activity;

    SearchTextWatcher(DpSearchShopActivity dpSearchShopActivity) {
        activity = dpSearchShopActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit copies the text into keywordText and resets paging and results, so the next search
     * starts again at page 1 with an empty list.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        activity.keywordText.setText(s);
        activity.currentPage = 0;
        activity.shopList.clear();
        activity.setResultVisible(false);
    }
}
