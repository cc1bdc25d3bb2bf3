/*
 * Detects whether the screen has a notch (display cutout), stores that answer in shared
 * preferences, and reports the notch size and the cutout's safe insets. hasNotch is the hub. On
 * API 28 and newer it asks the platform DisplayCutout through getBoundingRects. On API 26 and 27
 * it picks a vendor probe by ROM: Huawei and vivo through reflection, Oppo through a system
 * feature, and MIUI through a system property. setShowNotch and getNotchSize both depend on
 * hasNotch, so they rely on its cached value and on the decor view being attached. The probes
 * swallow their errors and fall back to no notch, zeros or -1.
 */
package com.android.gymchina.framework.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.android.gymchina.framework.base.Application;

import java.lang.reflect.Method;
import java.util.List;

public class NotchUtil {

    /**
     * Key in the "device_info" preferences file. Its value is String.valueOf(hasNotch), and
     * Boolean.parseBoolean reads any stored text other than "true" (ignoring case) back as false.
     */
    private static final String DEVICES_HAS_NOTCH_KEY = "devices_has_notch";
    /**
     * Feature flag passed to FtFeature.isFeatureSupport in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    private NotchUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Lets the window draw into the cutout on the short screen edges, but only when hasNotch is
     * true and on API 28 or newer. On API 26 and 27 a notch can be detected while the layout is
     * left unchanged.
     */
    public static void setShowNotch(Activity activity) {
        if (!hasNotch(activity)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * The first computed answer is written to the "device_info" file and returned from then on,
     * whatever the API level or activity, and that includes a stored false. On API 28 and newer,
     * call this only after the decor view is attached. Before that there are no root insets, so
     * the answer is false and nothing is saved, and a later call looks again. Below API 26 with
     * nothing stored, the answer is false.
     */
    public static boolean hasNotch(Activity activity) {
        boolean hasNotch = false;
        String savedHasNotch = SpUtil.getStringPrefs(Application.getInstance(), "device_info", DEVICES_HAS_NOTCH_KEY, "");
        // A non-empty stored value wins over any new probing, so the API and ROM branches below
        // run only until a result has been saved.
        if (StringUtil.isNotNull(savedHasNotch)) {
            hasNotch = Boolean.parseBoolean(savedHasNotch);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//28
                if (activity.getWindow().getDecorView().getRootWindowInsets() == null) {
                    // Returns before the save at the end, so a call made before the decor view is
                    // attached stores nothing.
                    return false;
                }
                List<Rect> rectList = getBoundingRects(activity);
                // getDisplayCutout returns null when there is no cutout. getBoundingRects then
                // returns null, which counts as no notch here.
                hasNotch = rectList != null && rectList.size() > 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//26
                // Each recognized ROM uses its own probe. An unrecognized ROM tries all four
                // probes in order and stops at the first true.
                if (RomUtils.checkIsHuaweiRom()) {
                    hasNotch = hasNotchAtHuawei(activity);
                } else if (RomUtils.checkIsVivoRom()) {
                    hasNotch = hasNotchAtVivo(activity);
                } else if (RomUtils.checkIsOppoRom()) {
                    hasNotch = hasNotchAtOppo(activity);
                } else if (RomUtils.checkIsMiuiRom()) {
                    hasNotch = hasNotchAtXiaomi(activity);
                } else {
                    hasNotch = hasNotchAtHuawei(activity) || hasNotchAtVivo(activity)
                            || hasNotchAtOppo(activity) || hasNotchAtXiaomi(activity);
                }
            }
        }
        // Also runs when the value came from preferences, writing the same string again on each
        // call.
        SpUtil.saveStringPrefs(Application.getInstance(), "device_info", DEVICES_HAS_NOTCH_KEY, String.valueOf(hasNotch), true);
        return hasNotch;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Activity activity) {
        // Stays {0, 0} when there is no notch.
        int[] ret = new int[]{0, 0};

        if (hasNotch(activity)) {
            // The size source depends only on the ROM check, even on API 28 and newer where
            // hasNotch used DisplayCutout. A notched device from any other vendor gets width 0 and
            // the status bar height, for example {0, 72} for a 72 px status bar.
            if (RomUtils.checkIsHuaweiRom()) {
                ret = getNotchSizeAtHuawei(activity);
                return ret;
            } else if (RomUtils.checkIsVivoRom()) {
                ret = getNotchSizeAtVivo(activity);
                return ret;
            } else if (RomUtils.checkIsOppoRom()) {
                ret = getNotchSizeAtOppo();
                return ret;
            } else if (RomUtils.checkIsMiuiRom()) {
                ret = getNotchSizeAtXiaomi(activity);
                return ret;
            }else{
                int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
                ret = new int[]{0, statusBarHeight};
            }
        }
        return ret;
    }

    /*
   * 通过刘海区域判断：android P 之后
   * 通过 API Window.getDecorView 拿到刘海区域，通过刘海区域判断是否为刘海屏
   * */
    @TargetApi(Build.VERSION_CODES.P)
    public static List<Rect> getBoundingRects(Activity activity) {
        // Any exception, including one from null root insets or a null cutout, is swallowed and
        // leaves the result null.
        List<Rect> ret = null;
        try {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            ret = displayCutout.getBoundingRects();
        } catch (Exception e) {

        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetLeft(Activity activity) {
        // -1 means no inset could be read (no insets yet, no cutout, or an error). It is distinct
        // from 0, which means a cutout with no left inset.
        int ret = -1;
        try {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            ret = displayCutout.getSafeInsetLeft();
        } catch (Exception e) {

        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetTop(Activity activity) {
        // Uses the same -1 fallback as getSafeInsetLeft, for the top edge.
        int ret = -1;
        try {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            ret = displayCutout.getSafeInsetTop();
        } catch (Exception e) {

        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetRight(Activity activity) {
        // Uses the same -1 fallback as getSafeInsetLeft, for the right edge.
        int ret = -1;
        try {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            ret = displayCutout.getSafeInsetRight();
        } catch (Exception e) {

        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetBottom(Activity activity) {
        // Uses the same -1 fallback as getSafeInsetLeft, for the bottom edge.
        int ret = -1;
        try {
            View decorView = activity.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            ret = displayCutout.getSafeInsetBottom();
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 判断华为手机是否有刘海屏
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // The class is loaded by name through the context's class loader, so there is no
            // compile-time dependency on it. When the class or method is absent, the catches
            // swallow the error and the answer stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method, so the Class object passed as the
            // receiver is ignored. The cast unboxes the Boolean result.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {

        } catch (NoSuchMethodException e) {

        } catch (Exception e) {

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 获取华为手机刘海尺寸 的宽高
     *
     * @return int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The returned array is used as it is. On any failure the method returns {0, 0}.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {

        } catch (NoSuchMethodException e) {

        } catch (Exception e) {

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 判断 vivo 手机是否有刘海屏
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Asks whether the VIVO_NOTCH feature bit is supported. A missing class on a non-vivo
            // device leaves false.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {

        } catch (NoSuchMethodException e) {

        } catch (Exception e) {

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * vivo 刘海屏手机的尺寸
     *
     * @param context 上下文
     * @return 尺寸
     */
    public static int[] getNotchSizeAtVivo(Context context) {
        // Passes the fixed arguments 100 and 80 through ScreenUtil.dp2px. The device is not asked
        // for its real cutout.
        return new int[]{ScreenUtil.dp2px(context, 100), ScreenUtil.dp2px(context, 80)};
    }

    /**
     * 判断 OPPO 手机是否有刘海屏
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean hasNotchAtOppo(Context context) {
        boolean ret = false;
        try {
            // The presence of this system feature name is taken as the notch signal. Devices
            // without it report false.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * OPPO 刘海屏手机的尺寸
     *
     * @return 尺寸
     */
    public static int[] getNotchSizeAtOppo() {
        // The same constant width and height are returned for every Oppo device, without querying
        // the screen.
        return new int[]{324, 80};
    }

    /**
     * 判断小米手机是否有刘海屏
     *
     * @param context 上下文
     * @return 是否是刘海屏
     */
    public static boolean hasNotchAtXiaomi(Context context) {
        boolean ret = false;
        try {
            // Only a result of exactly 1 counts as a notch. Any other value, or an exception,
            // gives false.
            ret = SystemPropertiesProxy.getInt(context, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 小米刘海屏手机的尺寸
     *
     * @return 尺寸
     */
    public static int[] getNotchSizeAtXiaomi(Context context) {
        // 刘海区域高度按状态栏高度处理
        return new int[]{0, ScreenUtil.getStatusBarHeight(context)};
    }

}
