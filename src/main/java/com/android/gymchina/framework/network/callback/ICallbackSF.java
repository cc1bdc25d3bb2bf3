/*
 * Listener for successes and failures only; Callback never passes it non-2xx responses.
 */
package com.android.gymchina.framework.network.callback;

import retrofit2.Call;

public interface ICallbackSF<T> extends ICallback {

    void onSuccess(T result);

    /**
     * 请求失败
     */
    void onFailure(Call<T> call, Throwable t);
}
