/*
 * Fetches a single order over HTTP with OkHttp and hands the result to a three-way callback on the
 * main thread. findOne queues the call on OkHttp's worker threads. Both the failure path and the
 * response path post back through mainHandler, so every callback method runs on the UI thread. A
 * reply is parsed into HttpResult with its data kept as a raw JsonElement, and the reply's code
 * chooses between doSuccess and doError.
 */
package com.taltanix.daijia.consumer.szmayiclient.app;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.szmayiclient.http.HttpResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 订单服务请求，在后台线程发出，结果回到主线程
 */
public class Api {
    private static final Api INSTANCE = new Api();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main Looper explicitly, so posting works no matter which OkHttp thread calls
     * back.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Api getInstance() {
        return INSTANCE;
    }

    public void findOne(String urlHost, long orderId, final ApiCallbackJson1 callback) {
        // The id is appended directly, so urlHost must already end with the path and a '?' or '&'.
        // For example, a host ending in '?' with orderId 42 gives '...?orderId=42'.
        Request request = new Request.Builder().url(urlHost + "orderId=" + orderId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // connErr covers only calls that never produced a response, such as no
                        // connection or a timeout. A reply that carries an error code goes to
                        // doError instead.
                        callback.connErr();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp thread before posting, so only the
                // finished result crosses to the main thread.
                final HttpResult<JsonElement> result = new Gson().fromJson(response.body().string(),
                        new TypeToken<HttpResult<JsonElement>>() { }.getType());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than SUCCESS (0) counts as a refusal from the server, and
                        // only the server's message is passed on, not the data.
                        if (result.code == HttpResult.SUCCESS) {
                            callback.doSuccess(result.data);
                        } else {
                            callback.doError(result.message);
                        }
                    }
                });
            }
        });
    }

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }
}
