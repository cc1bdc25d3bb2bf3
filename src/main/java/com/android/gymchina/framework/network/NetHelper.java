/*
 * Builds Retrofit service proxies for BaseApi descriptors, which all share one lazily built
 * OkHttpClient. getApi gives an api without a Retrofit a new one bound to its base URL and the
 * shared client, records the api in mApiList, and then creates a proxy. The client's interceptor
 * holds query parameters taken once, when the client is built, from device, app, Config and
 * Session state. resetClient drops the client and every recorded Retrofit, so the next getApi
 * rebuilds both with current parameters. Session calls it after login, logout and user updates.
 */
package com.android.gymchina.framework.network;

import android.os.Build;
import android.support.annotation.NonNull;

import com.android.gymchina.framework.Config;
import com.android.gymchina.framework.network.api.BaseApi;
import com.android.gymchina.framework.network.interceptor.BasicParamsInterceptor;
import com.android.gymchina.framework.session.Session;
import com.android.gymchina.framework.utils.AppUtil;
import com.android.gymchina.framework.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 提供网络访问库使用，业务接口都可以使用。
 */
public class NetHelper {
    /**
     * Timeouts are in seconds and are applied through TimeUnit.SECONDS when the client is built.
     */
    private static final int CONNECT_TIMEOUT = 20, WRITE_TIMEOUT = 15, READ_TIMEOUT = 15;

    private static OkHttpClient mOkHttpClient;
    /**
     * Holds every api that has been given a Retrofit, so resetClient can clear each of them.
     */
    private static List<BaseApi> mApiList = new ArrayList<>();

    private NetHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void resetClient() {
        // 登录信息切换后，OkHttp的拦截器，以及Retrofit都要重新创建
        mOkHttpClient = null;
        for (BaseApi api : mApiList) {
            api.setRetrofit(null);
        }
    }

    public static <T> T getApi(@NonNull BaseApi<T> api) {
        if (api.getRetrofit() == null) {
            api.setRetrofit(createRetrofit(api.getBaseUrl()));
            // The contains check keeps an api that is rebuilt after a reset from being listed
            // twice.
            if (!mApiList.contains(api)) {
                mApiList.add(api);
            }
        }
        // A proxy is created on every call, even when the Retrofit was cached.
        return createApi(api);
    }

    private static <T> T createApi(@NonNull BaseApi<T> api) {
        Retrofit retrofit = api.getRetrofit();
        return retrofit.create(api.getServiceClass());
    }

    // 设置baseUrl、Client以及数据转换器
    private static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }

    // okhttp公用参数配置
    private static BasicParamsInterceptor getBasicParamsInterceptor() {
        // The values are captured when the client is built and do not track later changes until
        // resetClient. uid is sent only while logged in, and suid only when a current baby exists.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", DeviceUtil.getDeviceId());
        map.put("version", AppUtil.getVersionName());
        map.put("product", Config.APP_NAME);
        map.put("platform", Config.PLATFORM);
        map.put("channel", Config.CHANNEL);
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        if (Session.getInstance().hasLogin()) {
            map.put("uid", String.valueOf(Objects.requireNonNull(Session.getInstance().getUser()).getUid()));
        }
        if (Session.getInstance().hasBaby() && Session.getInstance().getCurBaby() != null) {
            map.put("suid", String.valueOf(Objects.requireNonNull(Session.getInstance().getCurBaby()).getBid()));
        }

        return new BasicParamsInterceptor.Builder().addQueryParamsMap(map).build();
    }

    private static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (NetHelper.class) {
                // Checked again under the class lock so that concurrent first calls build only one
                // client.
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor(getBasicParamsInterceptor())
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }
}
