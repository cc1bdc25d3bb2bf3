/*
 * Repeats Callback's dispatch but adds a hook on the error path. A non-2xx response first goes to
 * handleException, and onException reaches an ICallbackSEF listener only if the hook returns true.
 * onFailure is inherited unchanged.
 */
package com.android.gymchina.framework.network.callback;

import android.support.annotation.NonNull;

import com.android.gymchina.framework.utils.CastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 扩展了有处理异常的情况:
 *
 * 1-请求返回成功的时候onSuccess(),
 *
 * 2-请求返回了非成功的响应时,先交给 {@link #handleException(Call, Response)} 处理,
 * 返回true时再调用onException()
 *
 * 3-请求发生错误时,可能是请求失败了也可能是响应了但是响应的数据有错误,onFailure()
 *
 * 特殊的处理方式: {@link #handleException(Call, Response)} bool . 开放给子类的接口!!!
 */
public class CallbackHE<T> extends Callback<T> {

    public CallbackHE(@NonNull ICallback callback) {
        super(callback);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The success path matches Callback's: the body goes to the first listener interface that
        // matches.
        if(response.isSuccessful()){
            if (callback instanceof ICallbackSEF) {
                ICallbackSEF<T> temp = CastUtil.cast(callback);
                temp.onSuccess(response.body());
            } else if (callback instanceof ICallbackSF) {
                ICallbackSF<T> temp = CastUtil.cast(callback);
                temp.onSuccess(response.body());
            }
        } else {
            //error
            boolean goOn = handleException(call, response);
            if(goOn) {
                if (callback instanceof ICallbackSEF) {
                    ICallbackSEF<T> temp = CastUtil.cast(callback);
                    temp.onException(call, response);
                }
            }
        }
    }

    /**
     * The default returns true, so without an override this class behaves like Callback.
     */
    protected boolean handleException(@NonNull Call<T> call, @NonNull Response<T> response) {
        return true;
    }
}
