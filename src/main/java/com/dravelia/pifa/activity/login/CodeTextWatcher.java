/*
 * Tracks whether the code field has text and enables the activity's login button only while
 * neither the phone nor the code flag reports empty.
 */
package com.dravelia.pifa.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher {
	final DpLoginActivity activity;

	CodeTextWatcher(DpLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * TextUtils.isEmpty treats null or zero-length text as empty, so clearing the field disables
	 * the button.
	 */
	public final void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(editable)) {
			this.activity.codeEmpty = false;
		} else {
			this.activity.codeEmpty = true;
		}

		if (!this.activity.phoneEmpty && !this.activity.codeEmpty) {
			this.activity.loginButton.setEnabled(true);
		} else {
			this.activity.loginButton.setEnabled(false);
		}

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
