package com.dravelia.pifa.activity.addshop;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravelia.pifa.R;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DpSearchShopActivity activity;

    SearchEditorActionListener(DpSearchShopActivity dpSearchShopActivity) {
        activity = dpSearchShopActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME send action or an Enter key's press runs the same path as tapping the search
        // button, via a throwaway view carrying that button's id. Returning true consumes the event
        // (the Enter key's release too).
        if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                View view = new View(activity);
                view.setId(R.id.search_ll);
                activity.onClick(view);
            }
            return true;
        } else {
            return false;
        }
    }
}
