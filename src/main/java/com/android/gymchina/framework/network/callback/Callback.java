/*
 * Adapts a Retrofit callback to the app's listeners. onResponse and onFailure check at run time
 * whether the wrapped listener is an ICallbackSEF or an ICallbackSF, testing ICallbackSEF first,
 * and forward to it. A listener of neither type receives nothing.
 */
package com.android.gymchina.framework.network.callback;

import android.support.annotation.NonNull;

import com.android.gymchina.framework.utils.CastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 普通的回调，将请求结果分发给 {@link ICallbackSEF} 或 {@link ICallbackSF}:
 *
 * 1-请求返回成功的时候onSuccess(),
 *
 * 2-请求返回了非成功的响应时,仅 {@link ICallbackSEF} 收到onException(),
 *
 * 3-请求发生错误时,可能是请求失败了也可能是响应了但是响应的数据有错误，onFailure()
 *
 */
public class Callback<T> implements retrofit2.Callback<T> {

    /**
     * Set once by the constructor; subclasses read it when they dispatch.
     */
    @NonNull
    protected ICallback callback;

    public Callback(@NonNull ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Successful means a 2xx status; the body may still be null and is passed on unchecked.
        if(response.isSuccessful()) {
            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = CastUtil.cast(callback);
                temp.onSuccess(response.body());
            } else if (callback instanceof ICallbackSF) {
                ICallbackSF<T> temp = CastUtil.cast(callback);
                temp.onSuccess(response.body());
            }
        }else {
            //error
            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = CastUtil.cast(callback);
                // A non-2xx response reaches only ICallbackSEF listeners; an ICallbackSF listener
                // gets no call at all for it.
                temp.onException(call, response);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call,Throwable t) {
        if (callback instanceof ICallbackSEF) {
            ICallbackSEF<T> temp = CastUtil.cast(callback);
            temp.onFailure(call,t);
        } else if (callback instanceof ICallbackSF) {
            ICallbackSF<T> temp = CastUtil.cast(callback);
            temp.onFailure(call,t);
        }
    }
}
