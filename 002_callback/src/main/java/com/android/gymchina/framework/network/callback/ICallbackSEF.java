package com.android.gymchina.framework.network.callback;

import android.support.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public interface ICallbackSEF<T> extends ICallback {
    void onSuccess(@Nullable T data);

    /**
     * Called for non-2xx responses. Exceptions thrown by the call go to onFailure.
     */
    void onException(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
