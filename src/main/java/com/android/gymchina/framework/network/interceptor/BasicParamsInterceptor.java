/*
 * Adds a fixed set of query parameters to the URL of each request that passes through an OkHttp
 * chain. The Builder fills the map of a single interceptor, and build returns that same instance.
 */
package com.android.gymchina.framework.network.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds common query parameters to every request's URL, keeping the request's own.
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * Insertion order sets the order in which parameters are appended. Putting a key again
     * replaces its value in place.
     */
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // addQueryParameter appends, so a name already in the URL repeats: ?page=1 with page=2
        // gives ?page=1&page=2.
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    public static class Builder {
        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        public Builder addQueryParamsMap(Map<String, String> queryParamsMap) {
            interceptor.queryParams.putAll(queryParamsMap);
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
