/*
 * Installs itself as the process-wide default handler for uncaught exceptions and logs each crash
 * with the package and thread name. It then passes the throwable on to the handler that was in
 * place before. Constructing an instance is what installs it.
 */
package com.taltanix.daijia.consumer.szmayiclient.utils;

import android.content.Context;
import android.util.Log;

/**
 * 记录未捕获的异常，再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public CrashHandler(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Every screen makes one; each replaces the last instead of wrapping it.
        mDefaultHandler = previous instanceof CrashHandler ? ((CrashHandler) previous).mDefaultHandler : previous;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", mContext.getPackageName() + " crashed in " + thread.getName(), ex);
        // With no previous handler, the crash is only logged and this method returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
