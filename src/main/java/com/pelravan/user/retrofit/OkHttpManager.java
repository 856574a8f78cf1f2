/*
 * Builds one OkHttpClient the first time getClient is called and hands it out through getOkHttp.
 * The nested holder class delays construction until that first call, and the JVM's class
 * initialization runs the constructor only once, even when threads call getClient at the same
 * time.
 */
package com.pelravan.user.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that the Retrofit client uses, so every request shares its
 * connection pool and timeouts.
 */
public class OkHttpManager {
    /**
     * Timeouts in seconds; the builder below pairs each of them with TimeUnit.SECONDS.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 20;
    private static final int WRITE_TIMEOUT = 20;

    private final OkHttpClient okHttpClient;

    private static class Singleton {
        private static final OkHttpManager INSTANCE = new OkHttpManager();
    }

    public static OkHttpManager getClient() {
        return Singleton.INSTANCE;
    }

    private OkHttpManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public OkHttpClient getOkHttp() {
        return okHttpClient;
    }
}
