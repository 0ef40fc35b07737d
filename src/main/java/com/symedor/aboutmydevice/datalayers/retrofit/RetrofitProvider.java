package com.symedor.aboutmydevice.datalayers.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    /**
     * The base URL is read on every call from the "ads.base.url" system property, so runs and
     * tests can point it at a local server.
     */
    public static <T> T createAdService(Class<T> service) {
        // A new Retrofit and Gson converter are built on each call. Retrofit rejects a base URL
        // that does not end with a slash, so the property must keep one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ads.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Replies come back on the main thread, as Retrofit does on a device; on a JVM host
                // (Robolectric) it would call back on OkHttp's thread, which may not touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(service);
    }
}
