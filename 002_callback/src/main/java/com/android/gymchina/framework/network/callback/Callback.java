package com.android.gymchina.framework.network.callback;

import android.support.annotation.NonNull;

import com.android.gymchina.framework.utils.CastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Dispatches by ICallbackSEF first, so a callback implementing both interfaces gets only the SEF
 * calls. One implementing neither is never notified.
 */
public class Callback<T> implements retrofit2.Callback<T> {

    @NonNull
    protected ICallback callback;

    public Callback(@NonNull ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // True only for HTTP 2xx, and even then the body may be null.
        if (response.isSuccessful()) {
            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = (ICallbackSEF) CastUtil.cast(callback);
                temp.onSuccess(response.body());
            } else if (callback instanceof ICallbackSF) {
                ICallbackSF<T> temp = (ICallbackSF) CastUtil.cast(callback);
                temp.onSuccess(response.body());
            }
        } else {
            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = (ICallbackSEF) CastUtil.cast(callback);
                temp.onException(call, response);
            } else if (callback instanceof ICallbackSF) {
                ICallbackSF<T> temp = (ICallbackSF) CastUtil.cast(callback);
                // ICallbackSF has no error hook, so a non-2xx response arrives as onSuccess(null),
                // which looks the same as an empty body.
                temp.onSuccess(null);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (callback instanceof ICallbackSEF) {
            ICallbackSEF<T> temp = (ICallbackSEF) CastUtil.cast(callback);
            temp.onFailure(call, t);
        } else if (callback instanceof ICallbackSF) {
            ICallbackSF<T> temp = (ICallbackSF) CastUtil.cast(callback);
            temp.onFailure(call, t);
        }
    }
}
