package com.android.gymchina.framework.network.callback;

import android.support.annotation.NonNull;

import com.android.gymchina.framework.utils.CastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Dispatches like Callback, except that a non-2xx response first goes through handleException.
 */
public class CallbackHE<T> extends Callback<T> {

    public CallbackHE(@NonNull ICallback callback) {
        super(callback);
    }

    /**
     * @return 是否向上分发
     */
    protected boolean handleException(@NonNull Call<T> call, @NonNull Response<T> response) {
        // By default every error response is passed on. A subclass returning false swallows it,
        // and then neither onException nor onSuccess(null) is called.
        return true;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = (ICallbackSEF) CastUtil.cast(callback);
                temp.onSuccess(response.body());
            } else if (callback instanceof ICallbackSF) {
                ICallbackSF<T> temp = (ICallbackSF) CastUtil.cast(callback);
                temp.onSuccess(response.body());
            }
        } else {
            // Runs before any listener dispatch, so handling here happens first.
            boolean goOn = handleException(call, response);
            if (!goOn) {
                return;
            }

            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = (ICallbackSEF) CastUtil.cast(callback);
                temp.onException(call, response);
            } else if (callback instanceof ICallbackSF) {
                ICallbackSF<T> temp = (ICallbackSF) CastUtil.cast(callback);
                temp.onSuccess(null);
            }
        }
    }
}
