package com.android.gymchina.framework.network.callback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 含有3个方法:
 *
 * 1-请求返回成功的时候onSuccess(),
 *
 * 2-请求返回了非成功的响应的时候onException()
 *
 * 3-请求发生错误时,可能是请求失败了也可能是响应了但是响应的数据有错误,onFailure()
 *
 */
public interface ICallbackSEF<T> extends ICallback {

    /**
     * 请求成功
     */
    void onSuccess(T result);

    /**
     *
     * 一般是请求返回的code不是成功的code
     */
    void onException(Call<T> call, Response<T> response);

    /**
     * 请求失败
     */
    void onFailure(Call<T> call, Throwable t);
}
