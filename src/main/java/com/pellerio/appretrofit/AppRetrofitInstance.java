package com.pellerio.appretrofit;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.customer.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application: opens the shared preferences before any activity starts and builds the
 * backend client.
 */
public class AppRetrofitInstance extends Application {
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    private static String baseUrl;
    private static OkHttpClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        pref = getSharedPreferences("infomax_pellerio_customer_app", MODE_PRIVATE);
        editor = pref.edit();
        baseUrl = getString(R.string.api_base_url);
    }

    /**
     * The base URL is the system property api.base.url when set, else the string resource
     * api_base_url. Each request carries the saved token, if any, as a Bearer Authorization
     * header, and callbacks run on the main thread.
     */
    public static RetrofitApiInstance createService() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                String token = pref.getString(AppCommon.app_token, "");
                Request request = chain.request();
                if (token.length() != 0) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                return chain.proceed(request);
            }).build();
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(RetrofitApiInstance.class);
    }
}
