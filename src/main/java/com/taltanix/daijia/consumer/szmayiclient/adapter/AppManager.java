/*
 * Keeps one process-wide stack of activities that screens add themselves to and remove themselves
 * from. Every caller reaches the same stack through getAppManager.
 */
package com.taltanix.daijia.consumer.szmayiclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理尚未销毁的界面
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry, and does nothing if the activity was never added.
        activityStack.remove(activity);
    }
}
