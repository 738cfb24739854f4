package com.galbefen.hd.ultis;

import android.content.Context;
import android.util.Log;

/**
 * Records a named app event in the log.
 */
public class LogX {
    private final Context context;

    public LogX(Context context) {
        this.context = context;
    }

    public void NewEvent(String name) {
        Log.i("LogX", context.getPackageName() + " event: " + name);
    }
}
