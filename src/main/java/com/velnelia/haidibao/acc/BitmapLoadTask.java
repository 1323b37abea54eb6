/*
 * Loads a bitmap for a URL through the view's loadBitmap and hands the result to the view's
 * handler as a message with what 0, so it is handled on the handler's thread.
 */
package com.velnelia.haidibao.acc;

import android.graphics.Bitmap;
import android.os.Message;

class BitmapLoadTask implements Runnable {
    final AccCenterView centerView;
    private final String url;

    BitmapLoadTask(AccCenterView view, String url) {
        this.centerView = view;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.centerView.loadBitmap(this.url);
        Message message = new Message();
        message.what = 0;
        message.obj = bitmap;
        this.centerView.handler.sendMessage(message);
    }
}
