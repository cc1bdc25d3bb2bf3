package com.android.gymchina.framework.network.callback;

/**
 * Marker type with no methods; T is the Retrofit response type.
 */
public interface ICallback<T> {

}
