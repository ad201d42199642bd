/*
 * Records the running application object in a static field at start-up, so code without a Context
 * of its own can reach one through getContext.
 */
package com.taltanix.daijia.consumer.szmayiclient.app;

import android.content.Context;

/**
 * 应用入口，保存运行中的实例供各界面取用
 */
public class Application extends android.app.Application {
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getContext returns null.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
