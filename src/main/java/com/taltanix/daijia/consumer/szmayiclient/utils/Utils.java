/*
 * Reports which activity is on top of the most recent task, as a class name.
 */
package com.taltanix.daijia.consumer.szmayiclient.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {
    /**
     * 前台界面的类名；系统未报告时为空字符串
     */
    public static String getCurrentActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task. Newer Android versions limit this list to the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
