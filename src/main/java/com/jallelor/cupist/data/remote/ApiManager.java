/*
 * Builds and caches one Retrofit instance and its OkHttp client per remote host, held by a single
 * process-wide manager. buildRetrofit creates the pair the first time a host is requested and
 * returns the stored pair afterwards; init does this for every host up front. The app's own host
 * gets a Gson with custom Boolean and Date deserializers, 60-second timeouts, and interceptors
 * that rewrite headers and log traffic. The external hosts get plain Gson and OkHttp's default
 * timeouts. All clients share the one disk cache.
 */
package com.jallelor.cupist.data.remote;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.deserializer.BooleanDeserializer;
import com.jallelor.cupist.data.model.deserializer.DateDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;

import inspector.InspectorInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import app.logging.AppLogger;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiManager {

    public enum HOST {
        /**
         * The app host's base URL is read from the app graph when the enum class is first loaded,
         * so that graph must be ready before any HOST is used.
         */
        GLAM(GlamApp.appGraph.get().getAppConfig().getAppBaseUrl()),
        GOOGLE_MAPS("https://maps.googleapis.com"),
        GOOGLE_GEOLOCATION("https://www.googleapis.com"),
        FACEBOOK_GRAPH("https://graph.facebook.com"),
        IP_API("https://pro.ip-api.com"),
        ;

        public String baseUrl;

        HOST(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    /**
     * In milliseconds, matching the TimeUnit passed in buildRetrofit, so 60 * 1000 gives 60
     * seconds.
     */
    public static final int TIMEOUT = 60 * 1000;
    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer";
    public static final String ACCESS_TOKEN_DEFAULT = "access_token";

    public static long SIZE_OF_CACHE = 10 * 1024 * 1024; // 10 MiB

    private static ApiManager instance;
    /**
     * Both arrays are indexed by HOST.ordinal() and sized to the number of hosts, so each host has
     * exactly one slot; a slot is null until buildRetrofit fills it.
     */
    private Retrofit[] mRetrofits = new Retrofit[HOST.values().length];
    private OkHttpClient[] mOkHttpClients = new OkHttpClient[HOST.values().length];
    // The one cache object on the "http" directory: OkHttp allows a single Cache per directory.
    private final Cache mCache = new Cache(new File(GlamApp.appContext.getCacheDir(), "http"), SIZE_OF_CACHE);


    public static synchronized ApiManager getInstance() {

        if(instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Returns the cached Retrofit for the host if there is one; otherwise it builds the client and
     * the Retrofit, stores both in their slots, and returns the stored one.
     */
    public Retrofit buildRetrofit(HOST host) {

        if(mRetrofits[host.ordinal()] != null) {
            return mRetrofits[host.ordinal()];
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the interceptor is added but prints nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        Cache cache = mCache;

        switch (host) {
            case GLAM: {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                        .registerTypeAdapter(Date.class,new DateDeserializer())
                        .create();
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                httpClient.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
                httpClient.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
                httpClient.writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
                // Rebuilds each request's headers through GlamHeader, starting from the request's
                // own headers, and logs the rebuilt request before sending it.
                Interceptor httpHeader = chain -> {

                    Request request = chain.request();
                    Headers headers = GlamHeader.INSTANCE.getHeader(request.headers().newBuilder());

                    Request newRequest = request.newBuilder().headers(headers).build();
                    AppLogger.INSTANCE.logRequest(newRequest);
                    return chain.proceed(newRequest);
                };
                Interceptor responseProcess = chain -> {
                    Response response = chain.proceed(chain.request());
                    AppLogger.INSTANCE.logResponse(response);
                    return response;
                };

                // Application interceptors run in the order they are added, so the header
                // interceptor runs first, and the inspector, the response logger and the
                // HttpLoggingInterceptor all see the rewritten request.
                httpClient.addInterceptor(httpHeader)
                        .addInterceptor(new InspectorInterceptor(GlamApp.appContext))
                        .addInterceptor(responseProcess)
                        .addInterceptor(logging);

                httpClient.cache(cache);

                mOkHttpClients[host.ordinal()] = httpClient.build();
                mRetrofits[host.ordinal()] = new Retrofit.Builder()
                        .baseUrl(host.baseUrl)
                        .client(mOkHttpClients[host.ordinal()])
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                break;
            }
            case GOOGLE_MAPS:
            case GOOGLE_GEOLOCATION:
            case FACEBOOK_GRAPH:
            case IP_API: {
                Gson gson = new GsonBuilder().create();
                mOkHttpClients[host.ordinal()] = new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .addInterceptor(new InspectorInterceptor(GlamApp.appContext))
                        .cache(cache)
                        .build();
                mRetrofits[host.ordinal()] = new Retrofit.Builder()
                        .baseUrl(host.baseUrl)
                        .client(mOkHttpClients[host.ordinal()])
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                break;
            }
        }

        return mRetrofits[host.ordinal()];
    }

    public void init()
    {
        for(HOST host: HOST.values())
        {
            buildRetrofit(host);
        }
    }

    /**
     * Produces "Bearer <token>" from the stored access token, with ACCESS_TOKEN_DEFAULT passed as
     * the fallback; for a stored token abc the result is "Bearer abc".
     */
    public static String createGlamHeader() {
        return BEARER + " " + PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, ACCESS_TOKEN_DEFAULT);
    }

    /**
     * Returns null for a host whose client has not yet been built by buildRetrofit or init.
     */
    public OkHttpClient getOkHttpClient(HOST host) {
        return mOkHttpClients[host.ordinal()];
    }

    public Cache getCache() {
        return mCache;
    }

}
