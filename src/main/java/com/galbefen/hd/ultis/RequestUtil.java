/*
 * Each Get call starts a new thread that runs the blocking HttpUtils.get, then posts one of
 * onSuccess or onFail back through a main-looper handler.
 */
package com.galbefen.hd.ultis;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a GET off the main thread and answers on the main thread, so callbacks may touch views.
 */
public class RequestUtil {
    /**
     * Bound to the main looper whichever thread constructs this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void Get(final String url, final CallbackRequest callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // HttpUtils.get throws on any non-2xx status, so server errors reach onFail,
                    // not onSuccess with an error body.
                    final String body = HttpUtils.get(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    public interface CallbackRequest {
        void onSuccess(String data);

        void onFail();
    }
}
