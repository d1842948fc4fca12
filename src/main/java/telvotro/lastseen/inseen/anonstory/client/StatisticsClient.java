package telvotro.lastseen.inseen.anonstory.client;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the two data APIs of ApiService: getClient() serves the version/*.php
 * paths and getClientTwo() the ig/* paths. Their base URLs are settings (the system properties
 * below), by default the stub server on this machine. Callbacks run on the main thread.
 */
public class StatisticsClient {

    public static final String BASE_URL_SETTING = "statistics.client.url";
    public static final String BASE_URL_TWO_SETTING = "statistics.client.two.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    public static Retrofit getClient() {
        return create(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL));
    }

    public static Retrofit getClientTwo() {
        return create(System.getProperty(BASE_URL_TWO_SETTING, DEFAULT_BASE_URL));
    }

    private static Retrofit create(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
