/*
 * Wraps android.util.Log so each message goes out under one fixed tag, and builds child contexts
 * through lctx whose tags join the parent's tag and a sub-name with a dot. The debug flag is
 * looked up along the parent chain: the nearest context that has set it decides.
 */
package com.velnelia.haidibao.lib.log;

import android.util.Log;

public class LogContext {



    /**
     * 对像标志
     */
    private final String tag;
    private final LogContext parent;
    /**
     * Null means unset, so the lookup defers to the parent; the root constructor always sets it.
     */
    private Boolean debugEnabled;

    private static final String SEPARATOR = ".";

    LogContext(String tag, boolean enabled) {
        this.parent = null;
        this.tag = tag;
        debugEnabled = enabled;
    }

    private LogContext(LogContext parent, String subContext) {
        this.parent = parent;
        // Example: parent tag "app" with subContext "net" gives "app.net"; a null parent leaves
        // just "net".
        this.tag = (parent != null ? parent.tag + SEPARATOR : "") + subContext;
    }


    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void d(String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }

    public void e(String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }


    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void i(String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }



    public boolean isDebugEnabled() {
        // Climbs ancestors until one has a set flag; a chain where none is set reports false.
        return debugEnabled != null ? debugEnabled : (parent != null
                ? parent.isDebugEnabled()
                : false);
    }

    public LogContext lctx(String subContext) {
        return new LogContext(this, subContext);
    }

    public LogContext lctx(String subContext, boolean debugEnabled) {
        LogContext subCtx = new LogContext(this, subContext);
        subCtx.setDebugEnabled(debugEnabled);

        return subCtx;
    }

    public boolean setDebugEnabled(boolean enabled) {
        // Returns the value just assigned, not the previous one.
        return this.debugEnabled = enabled;
    }

    @Override
    public String toString() {
        return this.tag;
    }


    public void w(String msg) {
        Log.w(tag, msg);
    }
    public void w(String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
