/*
 * Writes the activity's screenshot bitmap to its fileName and records a success or failure text in
 * saveResultMessage. It then posts an empty message to the activity's handler so the text can be
 * shown on that handler's thread. With no screenshot nothing is written and the failure text is
 * used.
 */
package com.dravelia.pifa.activity.index;

/**
 * 保存图片的方法
 * 
 *
 */
final class SaveImageTask implements Runnable {
    final DpCheckImgAndCartActivity activity;

    SaveImageTask(DpCheckImgAndCartActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.screenshot != null) {
            this.activity.saveBitmap(this.activity.screenshot, this.activity.fileName);
            this.activity.saveResultMessage = "图片保存成功！";
        } else {
            this.activity.saveResultMessage = "图片保存失败！";
        }

        this.activity.handler.sendMessage(this.activity.handler.obtainMessage());
    }
}
