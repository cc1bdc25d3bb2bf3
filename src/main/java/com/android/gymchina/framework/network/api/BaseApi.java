/*
 * Describes one Retrofit service. Subclasses supply the interface class and base URL, and
 * NetHelper stores the built Retrofit here, clearing it with setRetrofit(null).
 */
package com.android.gymchina.framework.network.api;

import retrofit2.Retrofit;

public abstract class BaseApi<T> {
    private Retrofit retrofit;

    public abstract Class<T> getServiceClass();

    public abstract String getBaseUrl();

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
