/*
 * Shows msg as a short toast. The calling thread needs a Looper.
 */
package com.taltanix.daijia.consumer.szmayiclient.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
