/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.android.gymchina.framework.network.callback;

public interface ICallback {
}
