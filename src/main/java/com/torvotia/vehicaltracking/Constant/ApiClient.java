package com.torvotia.vehicaltracking.Constant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the tracking server. The system property "tracking.url" points
 * it elsewhere (the tracking server stand-in on this machine); callbacks run on the main looper.
 */
public class ApiClient {

    public static final String BASE_URL = "https://tracking.example/vts/index.php/api/";

    public ApiClient(Context context) {
    }

    public Retrofit getApiCall() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(System.getProperty("tracking.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
    }
}
