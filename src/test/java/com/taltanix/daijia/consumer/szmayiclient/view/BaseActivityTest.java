/*
 * Exercises BaseActivity through a live OrderDetailRunning screen. Each push is a broadcast sent
 * to the application; the main looper is then idled so the activity's receiver shows its
 * AlertDialog. A button press is checked by reading the next started Intent from Robolectric's
 * shadow. Which screen a prompt opens depends on stored flags (isAgreed, login) and on the top
 * activity that inFront plants in the ActivityManager shadow. Later tests cover the loading
 * dialog, the snack bar, toasts, finishing, runtime permissions, the status bar and AppManager's
 * activity stack.
 */
package com.taltanix.daijia.consumer.szmayiclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.szmayiclient.R;
import com.taltanix.daijia.consumer.szmayiclient.RentalServerTest;
import com.taltanix.daijia.consumer.szmayiclient.adapter.AppManager;
import com.taltanix.daijia.consumer.szmayiclient.app.App;
import com.taltanix.daijia.consumer.szmayiclient.zuche.model.OrderDetailsModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * BaseActivity's jobs, run on the app's own screens with broadcasts sent as the push side sends them.
 */
public class BaseActivityTest extends RentalServerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so tests can drive the lifecycle later (pause, stop, start, destroy)
     * on the same activity.
     */
    private ActivityController<OrderDetailRunning> controller;
    private BaseActivity activity;

    @Before
    public void open() {
        // setup runs create, start and resume, so anything BaseActivity registers in those
        // callbacks is active before a test pushes.
        controller = Robolectric.buildActivity(OrderDetailRunning.class).setup();
        activity = controller.get();
    }

    /**
     * Title and message are built from orderId, so a push for order 1 shows "t1" and "m1".
     * orderType is always 2, which is what assertOrderScreen expects.
     */
    private AlertDialog push(String action, long orderId) {
        app.sendBroadcast(new Intent(action).putExtra("title", "t" + orderId).putExtra("message", "m" + orderId)
                .putExtra("orderId", orderId).putExtra("orderType", 2).putExtra("serviceType", "zuche"));
        // Broadcast delivery is posted to the main looper, so without this idle no dialog would
        // exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        // This returns the most recent dialog ever shown, possibly an earlier one if this push
        // showed none. That is why noPromptAfterStop checks the shown-dialog list instead.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the prompt and gives the screen it started, if any.
     */
    private Intent press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent and gives null when nothing was started, so
        // each press sees only what its own click started. It reads from the current activity
        // field, which is why the cancel test reassigns that field.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void inFront(Class<?> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        // A single running task whose top is the given screen. This is what the activity sees when
        // it asks which screen is in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private void assertOrderScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Callers must push with orderId 7 for this check to hold.
        assertEquals(7, intent.getLongExtra("orderId", 0));
        assertEquals(2, intent.getIntExtra("orderType", 0));
    }

    @Test
    public void noticesLeadToAgreementLoginOrMessages() {
        AlertDialog notice = push(BaseActivity.NEW_NOTICE_ARRIVED, 1);
        assertEquals("t1", ((TextView) notice.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("m1", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(AgreementActivity.class.getName(), press(notice, DialogInterface.BUTTON_POSITIVE).getComponent().getClassName());
        // Without isAgreed, a notice leads to the agreement screen. Once it is set, the next
        // prompt leads to login instead.
        activity.getPreferencesEditor().putBoolean("isAgreed", true).commit();
        assertEquals(LoginActivity.class.getName(),
                press(push(BaseActivity.NEW_ACTIVITY_ARRIVED, 1), DialogInterface.BUTTON_POSITIVE).getComponent().getClassName());
        // With both flags set, notices and activities open MessageNotifiActionActivity, and the
        // "message" extra tells them apart: true for a notice, false for an activity.
        activity.getPreferencesEditor().putBoolean("login", true).commit();
        Intent messages = press(push(BaseActivity.NEW_NOTICE_ARRIVED, 1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MessageNotifiActionActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getBooleanExtra("message", false));
        assertFalse(press(push(BaseActivity.NEW_ACTIVITY_ARRIVED, 1), DialogInterface.BUTTON_POSITIVE)
                .getBooleanExtra("message", true));
    }

    @Test
    public void acceptedAndArrivedOrdersOpenTheRunningDetail() {
        // The earlier prompt for order 6 must be closed once the order 7 prompt appears, so only
        // the newest order prompt stays on screen.
        AlertDialog older = push(BaseActivity.ORDER_ARRIVE, 6);
        AlertDialog accepted = push(BaseActivity.ORDER_ACCEPT, 7);
        assertFalse(older.isShowing());
        assertOrderScreen(OrderDetailRunning.class, press(accepted, DialogInterface.BUTTON_POSITIVE));
        // With no task planted as in front, opening the running detail leaves the current activity
        // alive.
        assertFalse(activity.isFinishing());
        // Once the running detail is the top screen, the same press opens a fresh detail and
        // finishes this one.
        inFront(OrderDetailRunning.class);
        assertOrderScreen(OrderDetailRunning.class, press(push(BaseActivity.ORDER_ARRIVE, 7), DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedOrderLeadsToPayment() {
        AlertDialog confirm = push(BaseActivity.ORDER_CONFIRM, 7);
        // The confirm prompt cannot be dismissed by back or an outside tap, so one of its buttons
        // must be pressed.
        assertFalse(shadowOf(confirm).isCancelable());
        assertOrderScreen(PostPaid.class, press(confirm, DialogInterface.BUTTON_POSITIVE));
        assertFalse(activity.isFinishing());
        // With PostPaid already in front, confirming starts nothing, so no second payment screen
        // is opened.
        inFront(PostPaid.class);
        assertNull(press(push(BaseActivity.ORDER_CONFIRM, 7), DialogInterface.BUTTON_POSITIVE));
        inFront(OrderDetailRunning.class);
        assertNull(press(push(BaseActivity.ORDER_CONFIRM, 7), DialogInterface.BUTTON_NEGATIVE));
        // By the end of these presses the activity is finishing, unlike after the first one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledOrderLeadsToTheOrderList() throws Exception {
        Intent list = press(push(BaseActivity.ORDER_CANCEL, 7), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MyOrderActivity.class.getName(), list.getComponent().getClassName());
        // serviceType "zuche" is passed on from the push extras to the order list.
        assertEquals("zuche", list.getStringExtra("serviceType"));
        // on the order list itself the list is refreshed in place
        controller.pause().stop();
        activity = openMyOrders();
        // The server marks order 1 cancelled first, so the list's reload has the new status to
        // show.
        value(new OrderDetailsModel().cancelRentOrder(1));
        // On the order list itself the press starts no screen. Instead the list reloads and row 0
        // comes to end in "cancelled".
        assertNull(press(push(BaseActivity.ORDER_CANCEL, 1), DialogInterface.BUTTON_POSITIVE));
        final ListView orders = activity.findViewById(R.id.list);
        idleUntil(() -> orders.getAdapter().getItem(0).toString().endsWith("cancelled"));
    }

    @Test
    public void finishedOrderLeadsToReview() {
        assertOrderScreen(OrderDetailReview.class, press(push(BaseActivity.ORDER_FINISHED, 7), DialogInterface.BUTTON_POSITIVE));
        inFront(OrderDetailReview.class);
        // With the review screen or the payment screen in front, a finished-order prompt starts
        // nothing.
        assertNull(press(push(BaseActivity.ORDER_FINISHED, 7), DialogInterface.BUTTON_POSITIVE));
        inFront(PostPaid.class);
        assertNull(press(push(BaseActivity.ORDER_FINISHED, 7), DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void noPromptAfterStop() {
        // After stop, none of the seven actions may show a dialog, so no prompt appears over a
        // screen that is not visible.
        controller.pause().stop();
        for (String action : new String[]{BaseActivity.NEW_NOTICE_ARRIVED, BaseActivity.NEW_ACTIVITY_ARRIVED,
                BaseActivity.ORDER_ACCEPT, BaseActivity.ORDER_ARRIVE, BaseActivity.ORDER_CONFIRM,
                BaseActivity.ORDER_CANCEL, BaseActivity.ORDER_FINISHED}) {
            push(action, 7);
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        controller.start().stop();
    }

    @Test
    public void loadingIsOneDialogShownAgain() {
        // Hiding on a fresh PostPaid that never showed loading must not throw, even though its
        // dialog was never built.
        Robolectric.buildActivity(PostPaid.class).setup().get().hideLoading(app);
        activity.showLoading(activity);
        assertTrue(activity.dialog.isShowing());
        assertEquals(app.getString(R.string.please_wait),
                ((TextView) activity.dialog.findViewById(R.id.message)).getText().toString());
        activity.hideLoading(activity);
        assertFalse(activity.dialog.isShowing());
        Object first = activity.dialog;
        activity.showLoading(activity);
        // The dialog is created once per activity and shown again on later calls, not rebuilt.
        assertSame(first, activity.dialog);
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void snackBarHidesOnTap() {
        activity.snackBarShow("已取消");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // snackBarShow adds its bar as the last child of the content view, so it is found there as
        // a TextView.
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertEquals("已取消", ((TextView) bar).getText().toString());
        bar.performClick();
        // A tap detaches the bar from its parent.
        assertNull(bar.getParent());
    }

    @Test
    public void messagesAndFinishing() {
        activity.showMessage(activity, "网络连接失败");
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        activity.finishActivity();
        assertTrue(activity.isFinishing());
        BaseActivity other = Robolectric.buildActivity(PostPaid.class).setup().get();
        // backAction accepts a null view and still finishes the activity.
        other.backAction(null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void permissionsAskedExplainedOrSentToSettings() {
        final String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        final boolean[] accepted = {false};
        BaseActivity.PermissionCallback callback = () -> accepted[0] = true;
        View root = activity.findViewById(android.R.id.content);
        // The first call asks the system with request code 3 and records in App's preferences that
        // location was asked for under that code; the key ends in the code.
        activity.myCheckPermission(location, "why", "refused", 3, root, callback);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer3", false));
        // a later refusal points to this app's settings page
        activity.myCheckPermission(location, "why", "refused", 3, root, callback);
        pressSnackBarAction("refused");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // with the rationale due the Snackbar's action asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        // With the rationale due, the bar shows the explanation text, and its action requests
        // again under code 4 without calling the callback.
        activity.myCheckPermission(location, "why", "refused", 4, root, callback);
        pressSnackBarAction("why");
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(accepted[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Once granted, the callback runs directly, without a snack bar or a request.
        activity.myCheckPermission(location, "why", "refused", 5, root, callback);
        assertTrue(accepted[0]);
    }

    /**
     * Checks the design Snackbar that shows, presses its action and lets it go.
     */
    private void pressSnackBarAction(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(message, text.getText().toString());
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        // Both snack bars use R.string.ensure as their action label.
        assertEquals(app.getString(R.string.ensure), action.getText().toString());
        action.performClick();
        // Ten idle seconds let the bar time out and go, so a later call finds the next bar's views
        // and not this one's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void appManagerAndStatusBar() throws Exception {
        // activityStack is private, so it is read by reflection to see what AppManager holds.
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        List<?> activities = (List<?>) stack.get(AppManager.getAppManager());
        assertTrue(activities.contains(activity));
        FrameLayout child = new FrameLayout(activity);
        activity.setContentView(child);
        // setStateBar sets FLAG_TRANSLUCENT_STATUS on the window and turns on fitsSystemWindows
        // for the view given to setContentView.
        activity.setStateBar();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(child.getFitsSystemWindows());
        controller.pause().stop().destroy();
        // Destroying the activity takes it off AppManager's stack.
        assertFalse(activities.contains(activity));
    }
}
