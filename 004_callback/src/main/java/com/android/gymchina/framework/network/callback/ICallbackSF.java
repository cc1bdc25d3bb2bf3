package com.android.gymchina.framework.network.callback;

import android.support.annotation.Nullable;

import retrofit2.Call;

/**
 * Same as ICallbackSEF but without onException.
 */
public interface ICallbackSF<T> extends ICallback<T> {

    /**
     * t may be null; check before use.
     */
    void onSuccess(@Nullable T t);

    void onFailure(Call<T> call, Throwable t);
}
