/*
 * Shows text messages one at a time as a full-width TextView pinned to the bottom of the
 * activity's content view, and queues any that arrive while one is visible. show appends to
 * mMessages and starts the display cycle only when the view is detached. showNext attaches the
 * next message and schedules mHideRunnable, which detaches it and calls showNext again until the
 * queue is empty. new Handler() binds to the constructing thread's Looper, so a SnackBar must be
 * built on a thread that has one.
 */
package com.taltanix.daijia.consumer.szmayiclient.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * 界面底部的提示条：消息依次显示，每条停留 duration 毫秒，点击时通知监听者
 */
public class SnackBar {

    public interface OnMessageClickListener {
        void onMessageClick(Parcelable token);
    }

    public enum Style {
        DEFAULT(Color.WHITE);

        final int textColor;

        Style(int textColor) {
            this.textColor = textColor;
        }
    }

    private final Activity mActivity;
    private final TextView mView;
    /**
     * Pending messages in arrival order. The message on screen has already been polled out.
     */
    private final LinkedList<String> mMessages = new LinkedList<>();
    private final Handler mHandler = new Handler();
    /**
     * Display time per message, in milliseconds. It stays 0 unless withDuration is called, in
     * which case each message is removed on the handler's next pass.
     */
    private short mDuration;
    /**
     * Chains the queue: each timeout detaches the current message and then attaches the next one.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
            showNext();
        }
    };

    private SnackBar(Activity activity) {
        mActivity = activity;
        mView = new TextView(activity);
        mView.setPadding(32, 24, 32, 24);
    }

    private void show(String message) {
        mMessages.add(message);
        // A detached view means nothing is showing, so the cycle has to be started here. Otherwise
        // the running timeout will pick this message up later.
        if (mView.getParent() == null) {
            showNext();
        }
    }

    private void showNext() {
        String message = mMessages.poll();
        // An empty queue ends the cycle and leaves the view detached, so the next show restarts
        // it.
        if (message == null) {
            return;
        }
        mView.setText(message);
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The same TextView is reused and re-added for every message. It must have been removed
        // first, because a view can have only one parent.
        content.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mHandler.postDelayed(mHideRunnable, mDuration);
    }

    /**
     * Drops the messages still waiting; the one on screen stays until hidden.
     */
    public void clear() {
        mMessages.clear();
    }

    /**
     * Cancels the pending timeout before detaching, so a manual hide stops the cycle instead of
     * letting the runnable show the next message. Queued messages wait until the next show.
     */
    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public static class Builder {
        private final SnackBar mSnackBar;
        private String mMessage;

        public Builder(Activity activity) {
            mSnackBar = new SnackBar(activity);
        }

        /**
         * The listener is set on the shared view, so it applies to every message this SnackBar
         * shows.
         */
        public Builder withOnClickListener(final OnMessageClickListener listener) {
            mSnackBar.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No token is kept per message, so listeners always receive null.
                    listener.onMessageClick(null);
                }
            });
            return this;
        }

        public Builder withMessage(String message) {
            // Only stored here. The message is queued when show is called.
            mMessage = message;
            return this;
        }

        public Builder withStyle(Style style) {
            mSnackBar.mView.setTextColor(style.textColor);
            return this;
        }

        public Builder withBackgroundColorId(int colorId) {
            // colorId is a color resource id, resolved through the activity's resources.
            mSnackBar.mView.setBackgroundColor(mSnackBar.mActivity.getResources().getColor(colorId));
            return this;
        }

        /**
         * Stored as a short, so a duration above 32767 ms cannot be passed.
         */
        public Builder withDuration(short duration) {
            mSnackBar.mDuration = duration;
            return this;
        }

        /**
         * Each call queues the current mMessage again on the same SnackBar, so calling show twice
         * displays the message twice.
         */
        public SnackBar show() {
            mSnackBar.show(mMessage);
            return mSnackBar;
        }
    }
}
