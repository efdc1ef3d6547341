/*
 * Wraps Toast and MaterialDialog calls in static methods that share one static dialog slot. Every
 * show method first closes whatever the slot holds, then stores the new dialog; dismissDialog or
 * cancelDialog empties the slot. showDialog and showDialogWithButtons both go through
 * showDialogFull, which adds a title or a button only when its text is non-empty. The object from
 * getInstance has no fields of its own, so callers can use the static methods directly.
 */
package com.dravelia.pifa.helper;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Toasts and material dialogs. One dialog at a time is kept (the progress dialog or the last
 * dialog with buttons) so dismissDialog/cancelDialog can close it; dialog buttons go to the
 * given SingleButtonCallback.
 */
public final class MessageUtils {

    private static MessageUtils instance;
    /**
     * Holds at most one dialog. It is set back to null after closing, so a second dismiss or
     * cancel does nothing.
     */
    private static MaterialDialog dialog;

    private MessageUtils() {
    }

    public static synchronized MessageUtils getInstance() {
        if (instance == null) instance = new MessageUtils();
        return instance;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String getStringRes(Context context, int resId) {
        return context.getString(resId);
    }

    public static void showProgressDialog(Context context, String text) {
        // Closing the previous dialog first means the single slot never drops its reference to a
        // dialog that is still showing.
        dismissDialog();
        // progress(true, 0) gives an indeterminate spinner. cancelable(false) stops back presses
        // and outside taps from closing it, so only dismissDialog or cancelDialog removes it.
        dialog = new MaterialDialog.Builder(context).content(text).progress(true, 0).cancelable(false).show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the window may already be gone with its activity
            }
            dialog = null;
        }
    }

    public static void cancelDialog() {
        if (dialog != null) {
            try {
                // Unlike dismiss, Dialog.cancel first runs any cancel listener and then closes the
                // dialog.
                dialog.cancel();
            } catch (Exception e) {
                // the window may already be gone with its activity
            }
            dialog = null;
        }
    }

    /** Content with a negative and a positive button; an empty button text leaves that button out. */
    public static void showDialogWithButtons(Context context, String content,
                                             MaterialDialog.SingleButtonCallback callback,
                                             String negative, String positive) {
        showDialogFull(context, null, content, callback, negative, positive);
    }

    public static void showDialogFull(Context context, String title, String content,
                                      MaterialDialog.SingleButtonCallback callback,
                                      String negative, String positive) {
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(content);
        if (title != null && title.length() > 0) builder.title(title);
        // The same callback serves both buttons and tells them apart by the DialogAction it
        // receives. A null callback is simply passed on to the builder.
        if (negative != null && negative.length() > 0) builder.negativeText(negative).onNegative(callback);
        if (positive != null && positive.length() > 0) builder.positiveText(positive).onPositive(callback);
        dialog = builder.show();
    }

    /** A message with one button ("确定"). */
    public static void showDialog(Context context, String content, MaterialDialog.SingleButtonCallback callback) {
        // Only a positive button is added, because a null negative text is skipped in
        // showDialogFull.
        showDialogFull(context, null, content, callback, null, "确定");
    }
}
