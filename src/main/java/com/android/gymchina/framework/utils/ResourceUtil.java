/*
 * Static shortcuts that resolve resource IDs against the Resources of the Application instance, so
 * callers need no Context. Each call fetches the Resources again through getResource.
 */
package com.android.gymchina.framework.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;

import com.android.gymchina.framework.base.Application;

/**
 * Resource工具
 */
public final class ResourceUtil {

    private ResourceUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Requires Application.getInstance() to be non-null. Any method here called before then fails
     * with a NullPointerException.
     */
    public static Resources getResource() {
        return Application.getInstance().getResources();
    }

    // 根据id获取相关资源
    public static String getString(@StringRes int resId) {
        return getResource().getString(resId);
    }

    /**
     * formatArgs are applied to the string's placeholders with String.format rules; for example,
     * "%1$d items" with 3 gives "3 items".
     */
    public static String getString(@StringRes int id, Object... formatArgs) {
        return getResource().getString(id, formatArgs);
    }

    public static String[] getStringArr(@ArrayRes int resId) {
        return getResource().getStringArray(resId);
    }

    public static int getColor(@ColorRes int colorId) {
        return getResource().getColor(colorId);
    }

    public static float getDimension(@DimenRes int dimenId) {
        return getResource().getDimension(dimenId);
    }

    public static int getDimensionPixelSize(@DimenRes int dimenId) {
        return getResource().getDimensionPixelSize(dimenId);
    }

    public static int getDimensionPixelOffset(@DimenRes int dimenId) {
        return getResource().getDimensionPixelOffset(dimenId);
    }

    /**
     * Resolves references, then reads the raw data as a float. It suits values stored as plain
     * floats; for other value types getFloat reinterprets the bits rather than giving a pixel
     * size.
     */
    public static float getCustomFloat(@DimenRes int dimenId) {
        TypedValue outValue = new TypedValue();
        getResource().getValue(dimenId, outValue, true);
        return outValue.getFloat();
    }

    /**
     * Decodes a new Bitmap on each call with default options. Returns null when the resource
     * cannot be decoded.
     */
    public static Bitmap decodeResource(@DrawableRes int drawableRes) {
        return BitmapFactory.decodeResource(getResource(), drawableRes);
    }

    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        return getResource().getDrawable(drawableRes);
    }

}
