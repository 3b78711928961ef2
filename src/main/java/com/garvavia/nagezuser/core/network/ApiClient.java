package com.garvavia.nagezuser.core.network;

import android.util.Log;

import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.layers.AppLogger;
import com.garvavia.nagezuser.core.layers.ChatSocket;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit's baseUrl requires a trailing "/". Without it, build() throws
     * IllegalArgumentException.
     */
    private static final String Url = "https://api.example/api/v1/";
    private static Retrofit retrofit = null;

    private ApiClient() {
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance.
     */
    public static Retrofit getClient() {
        AppLogger.log("CounreyId", "---->" + App.getPrefManger().getCountryId());
        List<String> ownHosts = Arrays.asList(HttpUrl.get(host(Url)).host(), HttpUrl.get(host(ChatSocket.HOST)).host());

        // OkHttp runs application interceptors in the order they are added. Because the logger
        // comes first, it logs the request before the headers below are attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //Defining an Interceptor
                .addInterceptor(new LoggingInterceptor.Builder()
                        .setLevel(Level.BASIC)
                        .log(Log.VERBOSE)
                        .build())
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                //Update the request headers
                .addInterceptor(chain -> {
                    // The prefs are read on every request, so language or token changes apply to
                    // clients that were built earlier.
                    Request request = chain.request();
                    // addHeader appends. A request that already sets one of these headers sends it
                    // twice.
                    Request.Builder builder = request.newBuilder()

                            .addHeader("lang", App.getPrefManger().getSettingLanguage());
                    // The user's token goes to the app's own hosts (the API's and the chat host's)
                    // only, never to a full-URL call of another service such as Google's.
                    if (ownHosts.contains(request.url().host())) {
                        builder.addHeader("Authorization", App.getPrefManger().getAuthorization());
                    }
                    Request newRequest = builder
                            .addHeader("Accept", "application/json")
                            .addHeader("Content-Type", "application/json")
                            .build();
                    return chain.proceed(newRequest);
                })
                .build();
        return retrofit = new Retrofit.Builder()
                .baseUrl(host(Url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ServerHandler.ErrorHandlingCallAdapterFactory())
                .build();
    }

    /**
     * With the system property nagez.server set (e.g. http://127.0.0.1:8080), a fixed URL keeps
     * its path and query and takes that scheme, host and port; without it the URL is unchanged.
     */
    public static String host(String url) {
        String server = System.getProperty("nagez.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (slash < 0 ? "" : url.substring(slash));
    }
}
