/*
 * Base screen that shows pop-up alerts for order and message notices arriving as local broadcasts,
 * and gives subclasses shared helpers for loading indicators, preferences, snackbars, the status
 * bar and runtime permissions. onStart registers a new receiver for each of seven actions and
 * onStop unregisters the same seven, so alerts reach an activity only while it is started. Four of
 * the receivers (accept, arrive, confirm, pay complete) share the alertDialog field and dismiss
 * the previous dialog before showing their own, so at most one of those four is on screen per
 * activity. Button handlers choose the next screen from stored login and agreement flags, from the
 * name Utils.getCurrentActivityName returns, or from this activity's own class. myCheckPermission
 * either runs a callback at once or steps through rationale, first request and settings prompts,
 * keyed by request code.
 */
package com.taltanix.daijia.consumer.szmayiclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.szmayiclient.R;
import com.taltanix.daijia.consumer.szmayiclient.adapter.AppManager;
import com.taltanix.daijia.consumer.szmayiclient.app.Api;
import com.taltanix.daijia.consumer.szmayiclient.app.App;
import com.taltanix.daijia.consumer.szmayiclient.app.Application;
import com.taltanix.daijia.consumer.szmayiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.szmayiclient.snackbar.SnackBar;
import com.taltanix.daijia.consumer.szmayiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.szmayiclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.szmayiclient.utils.Utils;
import com.taltanix.daijia.consumer.szmayiclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.szmayiclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 界面基类，注册订单与消息相关的推送广播并弹出提示
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    /**
     * Application instance taken from Application.getContext() in onCreate, so it is null until
     * onCreate has run.
     */
    protected Application mApp;
    /**
     * Single loading dialog, created on the first showLoading call and then reused, so repeated
     * calls never stack several dialogs.
     */
    ProgressHUD dialog;
    String message = "";
    /**
     * Action strings are full package-qualified names, so a broadcast sent with the same string
     * reaches the matching receiver registered in onStart.
     */
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.szmayiclient.view.activity.NEW_NOTICE_ARRIVED";
    /**
     * Each receiver field is replaced with a new instance in every onStart and unregistered in
     * onStop, so the field always refers to the instance that is currently registered.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;

    /**
     * Order parsed from the JSON in findOne's success callback, with its type set from the
     * request, not from the JSON.
     */
    private ShenBuOrder mOrder;

    //有新活动消息
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.szmayiclient.view.activity.NEW_ACTIVITY_ARRIVED";
    protected NewActivityBroadcastReceiver newActivityReceiver;
    //订单被接
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.szmayiclient.view.activity.ORDER_ACCEPT";

    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    /**
     * Dialog shared by the accept, arrive, confirm and pay-complete receivers; each dismisses it
     * and stores its own, so a newer alert replaces an older one. The cancel receiver does not
     * store its dialog here, so the others never dismiss it.
     */
    AlertDialog alertDialog;
    //到达
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.szmayiclient.view.activity.ORDER_ARRIVE";
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    //确认订单
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.szmayiclient.view.activity.ORDER_CONFIRM";
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    //取消订单
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.szmayiclient.view.activity.ORDER_CANCEL";
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    //订单完成
    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.szmayiclient.view.activity.ORDER_FINISHED";
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;

    //snackBar提示
    SnackBar snackBar;

    /**
     * Builds a new snackbar on each call and keeps it in the field so onMessageClick can clear and
     * hide the latest one; the duration is cast to short, which holds 2000 because short goes up
     * to 32767.
     */
    public void snackBarShow(String message){
        snackBar =  new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }
    /**
     * Makes the status bar translucent and sets fitsSystemWindows on the root layout view so it is
     * padded below the bar instead of drawn under it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The first child of the content frame exists only after setContentView, so calling
            // this earlier sets the flag but skips the padding step.
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            // Null check keeps a call made before setContentView from throwing.
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to AppManager here and removes it in onDestroy, so the manager only
        // holds activities that have not been destroyed.
        AppManager.getAppManager().addActivity(this);
        mApp = (Application) Application.getContext();
        // Creates a CrashHandler with the application object on every onCreate.
        new CrashHandler(mApp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each receiver is built fresh and registered through registerAppReceiver; the order here
        // does not matter, but every receiver registered here must also be unregistered in onStop,
        // or unregistering a missing one throws.
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter newNoticeFilter = new IntentFilter(NEW_NOTICE_ARRIVED);
        registerAppReceiver(newNoticeReceiver, newNoticeFilter);

        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter newActivityFilter = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        registerAppReceiver(newActivityReceiver, newActivityFilter);

        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter orderAcceptFilter = new IntentFilter(ORDER_ACCEPT);
        registerAppReceiver(orderAcceptReceiver, orderAcceptFilter);
        //到达
        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter orderArriveFilter = new IntentFilter(ORDER_ARRIVE);
        registerAppReceiver(orderArriveReceiver, orderArriveFilter);

        //确认行程终点，需要选择支付方式
        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter orderConfirmFilter = new IntentFilter(ORDER_CONFIRM);
        registerAppReceiver(orderConfirmBroadcastReceiver, orderConfirmFilter);

        //订单撤回
        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter orderCancelFilter = new IntentFilter(ORDER_CANCEL);
        registerAppReceiver(orderCancelBroadcastReceiver, orderCancelFilter);

        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter orderPayFilter = new IntentFilter(ORDER_FINISHED);
        registerAppReceiver(orderPayCompleteReceiver, orderPayFilter);

    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 按订单类型查询订单详情
     * @param orderId
     * @param type
     */
    private void findOnOrder(long orderId,int type) {
        // Maps the order type to a query endpoint: 0, 1, 2 and 3 each select their own path, and
        // any other value returns without a request and without showing the loading dialog.
        if (type == 0){
            findOne("http://wx.service.example/api/daijia/findOne?",orderId,type);
        }else if (type == 1){
            findOne("http://wx.service.example/api/zhuanche/findOne?",orderId,type);
        }else if (type == 2){
            findOne("http://wx.service.example/api/freight/findByOrderId?",orderId,type);
        }else if (type == 3){
            findOne("http://wx.service.example/api/errand/v2/orders/findOne?",orderId,type);
        }
    }

    /**
     * Shows the loading dialog, then asks Api to fetch one order; on success Gson turns the JSON
     * into a ShenBuOrder and stores it in mOrder.
     */
    private void findOne(String urlHost, long orderId, final int type) {
        showLoading(this);
        Api.getInstance().findOne(urlHost,orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                mOrder = gson.fromJson(data,ShenBuOrder.class);
                // The type comes from the caller, so the stored order always carries the type that
                // chose the endpoint, whatever the JSON holds.
                mOrder.setType(type);
            }

            @Override
            public void doError(String message) {
                // On a server error a Message is built with what 15 and the error text as obj.
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                // On a connection failure the Message carries the conn_error string resource
                // instead of a server text.
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    /**
     * Private preferences file "em"; the notice and activity receivers read its "login" and
     * "isAgreed" flags, each false when absent.
     */
    public SharedPreferences getMyPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor on each call, so a caller must keep that same editor and apply or
     * commit it; the annotation silences the lint warning about edits left uncommitted.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    /**
     * The context argument is used only when the dialog is first created; later calls reshow the
     * cached dialog. Nothing is shown once the activity is finishing.
     */
    @Override
    public void showLoading(Context context) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD
                        .show(context, getResources().getString(R.string.please_wait), false,
                                true, null);
            } else if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    @Override
    public void hideLoading(Context context) {
        // Dismisses only a dialog that exists and is showing, and skips it while the activity is
        // finishing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Handles a tap on the snackbar from snackBarShow by clearing it and then hiding it; with no
     * snackbar shown yet it does nothing.
     */
    @Override
    public void onMessageClick(Parcelable token) {
        if (snackBar != null){
            snackBar.clear();
            snackBar.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the seven receivers from onStart; if onStart had not run, the fields would
        // be null and this would throw.
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);

    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so AppManager no longer lists this activity once it is
        // destroyed.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Public and taking a View, so a layout can name it as a click handler for a back button.
     */
    public void backAction(View view) {
        this.finish();
    }

    /**
     * 消息提示广播
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {

        /**
         * Shows the broadcast's "title" and "message" extras in a dialog; a missing extra gives
         * null, which leaves that part blank.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences sp = BaseActivity.this.getMyPreferences();
                            // Agreement is checked before login: without agreement the user goes
                            // to AgreementActivity, with agreement but no login to LoginActivity,
                            // and only with both to the message screen.
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed){
                                if (isLogin) {
                                    Intent noticeIntent = new Intent();
                                    noticeIntent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                                    // Sets the "message" extra to true, while the activity-notice
                                    // receiver sets it to false, so the one message screen can
                                    // tell the two kinds apart.
                                    noticeIntent.putExtra("message", true);
                                    startActivity(noticeIntent);
                                } else {
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            }else {
                                Intent intent = new Intent(BaseActivity.this,AgreementActivity.class);
                                startActivity(intent);
                            }


                        }
                    }
            ).show();
        }
    }
    /**
     * 活动通知
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {

        /**
         * Same flow as the notice receiver: a dialog with the broadcast's title and message, then
         * agreement and login checks when the user confirms.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedPreferences sp = BaseActivity.this.getMyPreferences();
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed){
                                if (isLogin) {
                                    Intent noticeIntent = new Intent();
                                    noticeIntent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                                    // False marks this as an activity notice rather than a plain
                                    // message.
                                    noticeIntent.putExtra("message", false);
                                    startActivity(noticeIntent);
                                } else {
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                                    startActivity(loginIntent);
                                }
                            }else {
                                Intent intent = new Intent(BaseActivity.this,AgreementActivity.class);
                                startActivity(intent);
                            }


                        }
                    }
            ).show();

        }
    }

    /**
     * Handles an accepted order by offering to open OrderDetailRunning with the order id and type
     * from the broadcast.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses any dialog left by this or another shared receiver so a newer order alert
            // replaces it.
            if(alertDialog != null){
               alertDialog.dismiss();
            }

                // A missing orderId reads as 0 and a missing orderType as 0; these defaults are
                // passed on unchanged.
                long orderId = intent.getLongExtra("orderId", 0);
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                final int type = intent.getIntExtra("orderType", 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(getResources().getString(R.string.ensure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Uses the context given to onReceive, which the click handler
                                // keeps after onReceive has returned.
                                String currentName = Utils.getCurrentActivityName(context);

                                // If the name returned is not OrderDetailRunning, that screen is
                                // simply started; otherwise this activity finishes first, so the
                                // new OrderDetailRunning is started without this one left behind
                                // it.
                                if (!currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.OrderDetailRunning")) {
                                    Intent orderAcceptIntent = new Intent();
                                    orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                    orderAcceptIntent.putExtra("orderId", orderId);
                                    orderAcceptIntent.putExtra("orderType", type);
                                    startActivity(orderAcceptIntent);
                                } else {
                                    Intent orderAcceptIntent = new Intent();
                                    orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                    orderAcceptIntent.putExtra("orderId", orderId);
                                    orderAcceptIntent.putExtra("orderType", type);
                                    // finish acts on the activity that received the broadcast, not
                                    // on whatever activity the name check returned.
                                    finish();
                                    startActivity(orderAcceptIntent);
                                }
                            }
                        }
                );
            // Keeps the shown dialog so the next shared receiver can dismiss it.
            alertDialog = builder.show();
            }

    }

    /**
     * Handles a driver arrival the same way as an accepted order, opening OrderDetailRunning with
     * the broadcast's order id and type.
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(alertDialog != null){
                alertDialog.dismiss();
            }
            long orderId = intent.getLongExtra("orderId",0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // Same rule as the accept receiver: start OrderDetailRunning,
                            // finishing this activity first when the name returned is already
                            // OrderDetailRunning.
                            if (!currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.OrderDetailRunning")) {
                                Intent orderAcceptIntent = new Intent();
                                orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                orderAcceptIntent.putExtra("orderId", orderId);
                                orderAcceptIntent.putExtra("orderType", type);
                                startActivity(orderAcceptIntent);
                            } else {
                                Intent orderAcceptIntent = new Intent();
                                orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                orderAcceptIntent.putExtra("orderId", orderId);
                                orderAcceptIntent.putExtra("orderType", type);
                                finish();
                                startActivity(orderAcceptIntent);
                            }
                        }
                    }
                    );
            // Stored in the shared field so a later accept, confirm or pay alert can dismiss it.
            alertDialog = builder.show();
        }

    }

    /**
     * Asks the user to confirm the trip end and pay, leading to the PostPaid screen.
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(alertDialog != null){
                alertDialog.dismiss();
            }
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0);
            final int orderType = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons
            // close it.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // Opens PostPaid unless the name returned is already PostPaid, so a
                            // second payment screen is not stacked on top.
                            if (!currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.PostPaid")) {
                                Intent postPaidIntent = new Intent(context, PostPaid.class);
                                postPaidIntent.putExtra("orderId",orderId);
                                postPaidIntent.putExtra("orderType",orderType);
                                startActivity(postPaidIntent);
                            }
                            // This check runs after the one above, so with OrderDetailRunning
                            // current, PostPaid is started and this activity is finished.
                            if (currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    }
                );

            // The cancel button opens nothing but still finishes this activity when the name
            // returned is OrderDetailRunning.
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            if (currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    }
            );

            // Stored in the shared field like the other order alerts.
            alertDialog = builder.show();
        }
    }

    /**
     * Reports a cancelled order and leads to the order list, passing on the "serviceType" string
     * extra.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // Read as a string extra; a missing value gives null, which is then put into the list
            // screen's intent.
            final String serviceType = intent.getStringExtra("serviceType");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so the user must pick one of the buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            // Decided by this activity's class, not by the name Utils returns: a
                            // MyOrderActivity refreshes itself in place, and any other screen
                            // starts a new MyOrderActivity.
                            if (!(BaseActivity.this instanceof MyOrderActivity)){
                                Intent cancelIntent = new Intent(context, MyOrderActivity.class);
                                cancelIntent.putExtra("serviceType", serviceType);
                                startActivity(cancelIntent);
                            }else {
                                // The cast is safe because the instanceof check just above passed.
                                MyOrderActivity activity = (MyOrderActivity) BaseActivity.this;
                                activity.onRefresh();
                            }

                            // Additionally finishes this activity when the name returned is
                            // OrderDetailRunning.
                            if (currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.OrderDetailRunning")) {
                                finish();
                            }
                        }
                    }
                );
            // The cancel button only closes the dialog.
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
            // Not kept in alertDialog, so the shared receivers never dismiss this alert.
            builder.show();
        }
    }

    /**
     * Handles a finished and paid order by offering to open the review screen.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses the previous shared dialog before building the new one.
            if(alertDialog != null){
                alertDialog.dismiss();
            }
            final long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            final String currentName = Utils.getCurrentActivityName(context);

                            // Opens OrderDetailReview with the broadcast's order id and type
                            // unless the name returned is OrderDetailReview or PostPaid; on either
                            // of those the dialog just closes.
                            if (!currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.OrderDetailReview")
                                    && !currentName.equals("com.taltanix.daijia.consumer.szmayiclient.view.PostPaid")) {
                                Intent orderAcceptIntent = new Intent();
                                orderAcceptIntent.setClass(BaseActivity.this, OrderDetailReview.class);
                                orderAcceptIntent.putExtra("orderId", orderId);
                                orderAcceptIntent.putExtra("orderType", type);
                                startActivity(orderAcceptIntent);
                            }
                        }
                    })
            ;
            // Kept in the shared field so a later order alert can dismiss it.
            alertDialog = builder.show();

        }
    }

    /**
     * Callback that myCheckPermission runs once every requested permission is granted.
     */
    public interface PermissionCallback {
        public void perAccept();
    }

    /**
     * Checks every permission; if all are granted it runs the callback, otherwise it shows a
     * rationale, a first request or a settings prompt. The callback runs only in the all-granted
     * case; after a request the result comes through the activity's permission result, not through
     * this callback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, String shouldShowStr,
                                     String refuseStr, final int requestCode, final View rootView, final PermissionCallback callback) {
        // Keeps the check result for each permission; canNext stays true only if every one is
        // PERMISSION_GRANTED, so an empty array runs the callback at once and never reads
        // permissions[0].
        final int[] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            // Bitwise AND-assign does not short-circuit, so every permission is checked even after
            // one fails.
            canNext &= (permissionInt[i] == PackageManager.PERMISSION_GRANTED);
        }
        if (canNext) {
            callback.perAccept();
        } else {
            // The rationale is asked only for the first permission in the array, so the order of
            // the array decides which one drives this choice.
            boolean
                    shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            Log.e("shouldShow", shouldShow + "");
            // When a rationale should be shown, a long snackbar with shouldShowStr lets the user
            // start the request from its button.
            if (shouldShow) {
                Snackbar.make(rootView, shouldShowStr,
                        Snackbar.LENGTH_LONG).setAction(R.string.ensure,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(BaseActivity.this,
                                        permissions, requestCode);
                            }
                        }).show();
            } else {
                // Uses App's preferences, not the "em" file, with one flag per request code; for
                // request code 100 the key is "notFirstLocPer100".
                SharedPreferences sharedPreferences = App.me().getSharedPreferences();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                boolean
                        notFirstShow = sharedPreferences.getBoolean("notFirstLocPer" + requestCode, false);
                // If this request code was asked before and no rationale is due, the permission
                // counts as refused for good, so the snackbar offers the app's system settings
                // page instead.
                if (notFirstShow) {
                    Snackbar.make(rootView, refuseStr,
                            Snackbar.LENGTH_LONG)
                            .setAction(R.string.ensure,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reads this app's package name from PackageManager;
                                            // if the lookup throws, the stack trace is printed and
                                            // the URI is still built with whatever value
                                            // packageName holds.
                                            String packageName = "";
                                            PackageManager packageManager = getPackageManager();
                                            try {
                                                PackageInfo
                                                        packageInfo = packageManager.getPackageInfo(getPackageName(),
                                                        0);
                                                packageName = packageInfo.packageName;
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            // A "package:" URI with
                                            // ACTION_APPLICATION_DETAILS_SETTINGS opens the system
                                            // details page for that package.
                                            Uri packageURI = Uri.parse("package:" + packageName);
                                            Intent
                                                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        }
                                    }).show();
                } else {
                    // First refusal without a rationale: the system dialog is requested directly,
                    // with no snackbar.
                    requestPermissions(permissions, requestCode);
                    // Sets the flag after the request, so the next refusal for this request code
                    // goes to the settings branch; apply writes it in the background.
                    editor.putBoolean("notFirstLocPer" + requestCode, true);
                    editor.apply();
                }
            }
        }
    }
}
