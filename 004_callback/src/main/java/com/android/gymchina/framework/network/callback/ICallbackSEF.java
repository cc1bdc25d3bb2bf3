package com.android.gymchina.framework.network.callback;

import android.support.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public interface ICallbackSEF<T> extends ICallback<T> {

    void onSuccess(@Nullable T t);

    /**
     * Receives the call and its response, unlike onFailure's throwable.
     */
    void onException(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
