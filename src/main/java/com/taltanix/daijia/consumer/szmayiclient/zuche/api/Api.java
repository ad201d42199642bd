/*
 * Builds one Retrofit instance for the rental server and exposes the three service interfaces it
 * generates. The base URL comes from the zuche_base_url string resource through
 * Application.getContext. Replies are converted with Gson, and calls come back as RxJava
 * Observables. getInstance creates the object on its first call, under a lock.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.api;

import com.taltanix.daijia.consumer.szmayiclient.R;
import com.taltanix.daijia.consumer.szmayiclient.app.Application;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 租车服务入口，三个接口共用一个 OkHttp 客户端，地址取自 zuche_base_url
 */
public class Api {
    private static Api instance;
    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        // Retrofit rejects a base URL that does not end in '/'. Relative paths such as
        // api/zuche/... are resolved against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Application.getContext().getString(R.string.zuche_base_url))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    public static synchronized Api getInstance() {
        // Creating the object on first use delays reading the string resource until the
        // Application has started.
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
