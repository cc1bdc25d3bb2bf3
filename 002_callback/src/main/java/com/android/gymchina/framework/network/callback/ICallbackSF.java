package com.android.gymchina.framework.network.callback;

import android.support.annotation.Nullable;

import retrofit2.Call;

public interface ICallbackSF<T>extends ICallback {
    /**
     * Also receives null for a non-2xx response, so null may mean an error.
     */
    void onSuccess(@Nullable T data);

    void onFailure(Call<T> call, Throwable t);
}
