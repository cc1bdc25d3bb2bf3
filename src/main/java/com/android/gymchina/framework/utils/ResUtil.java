/*
 * Static accessors for app resources: every method fetches Resources from
 * Application.getInstance() on each call and delegates one lookup to it, so all of them rely on
 * that instance being available and none of them caches anything.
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
 * 访问资源工具类
 */
public final class ResUtil {

    /**
     * Throwing keeps the class reachable only through its static methods, even if the constructor
     * is invoked by reflection.
     */
    private ResUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Resources getResource() {
        return Application.getInstance().getResources();
    }

    public static String getString(@StringRes int resId) {
        return getResource().getString(resId);
    }

    /**
     * The string is used as a format string, so "%1$d items" with 3 yields "3 items".
     */
    public static String getString(@StringRes int id, Object... formatArgs) {
        return getResource().getString(id, formatArgs);
    }

    public static String[] getStringArr(@ArrayRes int resId){
        return getResource().getStringArray(resId);
    }

    public static int getColor(@ColorRes int colorId) {
        return getResource().getColor(colorId);
    }

    public static float getDimension(
            @DimenRes int dimenId) {
        return getResource().getDimension(dimenId);
    }

    /**
     * Rounds to whole pixels and keeps any nonzero size at least 1 pixel, so 1.6px gives 2.
     */
    public static int getDimensionPixelSize(@DimenRes int dimenId) {
        return getResource().getDimensionPixelSize(dimenId);
    }

    /**
     * Truncates instead of rounding, so the same 1.6px gives 1.
     */
    public static int getDimensionPixelOffset(@DimenRes int dimenId) {
        return getResource().getDimensionPixelOffset(dimenId);
    }

    /**
     * Resolves references and reads the raw TypedValue, so a float stored under a dimen id comes
     * back without any unit conversion.
     */
    public static float getCustomFloat(@DimenRes int dimenId) {
        TypedValue outValue = new TypedValue();
        getResource().getValue(dimenId,outValue,true);
        return outValue.getFloat();
    }

    /**
     * BitmapFactory returns null when the resource cannot be decoded, so callers should check the
     * result.
     */
    public static Bitmap decodeResource(@DrawableRes int drawableRes){
        return BitmapFactory.decodeResource(getResource(),drawableRes);
    }

    public static Drawable getDrawable(@DrawableRes int drawableRes){
        return getResource().getDrawable(drawableRes);
    }

}
