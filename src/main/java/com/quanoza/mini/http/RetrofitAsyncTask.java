package com.quanoza.mini.http;

import android.text.TextUtils;

import com.quanoza.mini.bean.AppConfig;
import com.quanoza.mini.sp.HttpSaver;
import com.quanoza.mini.sp.LoginSaver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of both network layers (api/ posts to "api/...", http/ to "..."), so the base URL is
 * the server root. It is rebuilt when the saved AppConfig gives another base URL.
 */
public class RetrofitAsyncTask {

    /**
     * Port of the mock server on this machine, used when AppConfig.mock is on; set it before the first request.
     */
    public static int MOCK_PORT = 8765;

    private static RetrofitAsyncTask INSTANCE;

    public final Retrofit retrofit;
    private final String baseUrl;

    private RetrofitAsyncTask(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(RetrofitAsyncTask::intercept)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitAsyncTask getInstance() {
        String baseUrl = getBaseUrl();
        if (INSTANCE == null || !INSTANCE.baseUrl.equals(baseUrl)) {
            INSTANCE = new RetrofitAsyncTask(baseUrl);
        }
        return INSTANCE;
    }

    /**
     * Mock: this machine. Else https unless extra's isOpenHttps is false, with extra's serverBranch after
     * "kong", e.g. "-dev" gives "kong-dev.xinpinget.com".
     */
    private static String getBaseUrl() {
        AppConfig appConfig = HttpSaver.getAppConfig();
        if (appConfig != null && appConfig.mock) {
            return "http://localhost:" + MOCK_PORT + "/";
        }
        AppConfig.ExtraJsonEntity extra = appConfig != null ? appConfig.parseExtraEntity() : null;
        String scheme = extra != null && !extra.isOpenHttps ? "http://" : "https://";
        String branch = extra != null && !TextUtils.isEmpty(extra.serverBranch) ? extra.serverBranch : "";
        return scheme + "kong" + branch + ".xinpinget.com/";
    }

    /**
     * Sends the saved token and cookies; saves the cookies a response sets.
     */
    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = LoginSaver.INSTANCE.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        List<String> cookies = LoginSaver.INSTANCE.getCookies();
        if (cookies != null && !cookies.isEmpty()) {
            List<String> pairs = new ArrayList<>();
            for (String cookie : cookies) {
                pairs.add(cookie.split(";")[0].trim());
            }
            builder.header("Cookie", TextUtils.join("; ", pairs));
        }

        Response response = chain.proceed(builder.build());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            LoginSaver.INSTANCE.saveCookies(new ArrayList<>(setCookies));
            for (String cookie : setCookies) {
                if (cookie.startsWith("token=")) {
                    LoginSaver.INSTANCE.saveWebViewToken(cookie);
                } else if (cookie.startsWith("isNewUser=")) {
                    LoginSaver.INSTANCE.saveIsNewUser(cookie);
                }
            }
        }
        return response;
    }
}
