/*
 * Shows toasts: overloads without a duration use LENGTH_SHORT and those without a context pass
 * null, so every call ends in one of the two three-argument methods. A null context there is
 * replaced by the application instance. The Safely variants post the call to TaskUtil's main
 * handler.
 */
package com.android.gymchina.framework.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.android.gymchina.framework.base.Application;

/**
 * 提示信息辅助类相关
 */
public final class ToastUtil {

    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // The application context is the fallback, so a toast can still be shown when no activity
        // is at hand.
        if (context == null) {
            context = Application.getInstance();
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, @StringRes int resId, int duration) {
        if (context == null) {
            context = Application.getInstance();
        }
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        showToast(null, text);
    }

    public static void showToast(@StringRes int resId) {
        showToast(null, resId);
    }

    /**
     * 安全提示
     * @param text 提示内容
     */
    public static void showToastSafely(String text){
        // The text is captured now but shown later on the main handler's thread, which makes this
        // usable from background threads.
        TaskUtil.getMainHandler().post(() -> showToast(text));
    }

    /**
     * 安全提示
     * @param resId 资源id
     */
    public static void showToastSafely(@StringRes int resId){
        // The resource id is captured and resolved on the main handler's thread when the posted
        // task runs.
        TaskUtil.getMainHandler().post(() -> showToast(resId));
    }
}
