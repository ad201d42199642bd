/*
 * Builds and immediately shows a loading dialog with no title, using the progress_hud layout with
 * a progress bar and one line of message text. The static show returns the dialog already on
 * screen, so the caller can dismiss it later.
 */
package com.taltanix.daijia.consumer.szmayiclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltanix.daijia.consumer.szmayiclient.R;

/**
 * 加载提示框：转动的进度条和一行文字
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // Must be requested before setContentView, otherwise the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_hud);
        ((ProgressBar) dialog.findViewById(R.id.progress)).setIndeterminate(indeterminate);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // When cancelable is true, pressing back cancels the dialog and cancelListener runs. A
        // null listener is allowed.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
