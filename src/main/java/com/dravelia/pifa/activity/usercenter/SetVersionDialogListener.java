/*
 * Handles the buttons of the upgrade dialog that DpSetActivity shows when hasUpdate is set. The
 * positive button builds a horizontal ProgressDialog, stores it in the activity's progressDialog
 * field and starts ApkDownloadTask with the activity.
 */
package com.dravelia.pifa.activity.usercenter;

import android.app.ProgressDialog;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class SetVersionDialogListener implements MaterialDialog.SingleButtonCallback
{
    final DpSetActivity activity;


    SetVersionDialogListener(DpSetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which)
    {

        switch (which)
        {
            case POSITIVE:
                //下载新版本信息
                Log.i(DpSetActivity.TAG, "versionUrl="+activity.versionUrl);
                //显示文本对话框
                activity.progressDialog = new ProgressDialog(activity);
                //设置风格为长形状
                activity.progressDialog.
                        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                // The dialog is shown before the task starts, so it is on screen as the download
                // begins.
                activity.progressDialog.setMessage("正在下载更新");
                activity.progressDialog.show();
                //开启线程
                new ApkDownloadTask(activity).start();
                //开始下载后同样关闭对话框

            case NEGATIVE:
                // POSITIVE has no break and falls through here, so the upgrade dialog closes once
                // the download starts, just as with the cancel button.
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
}
