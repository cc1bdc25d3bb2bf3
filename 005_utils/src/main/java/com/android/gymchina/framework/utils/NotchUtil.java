package com.android.gymchina.framework.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import com.android.gymchina.framework.base.Application;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Desc: 刘海屏工具类
 * <p>
 */
public class NotchUtil {

    public static final int VIVO_NOTCH = 0x00000020;// 是否有刘海
    public static final int VIVO_FILLET = 0x00000008;// 是否有圆角
    private static final String DEVICES_HAS_NOTCH_KEY = "devices_has_notch";

    private NotchUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示到刘海屏区域
     */
    public static void setShowNotch(Activity activity) {

        // Returns without touching the window when no notch is found. Because hasNotch writes the
        // cache, calling this also stores the detection result.
        if (!hasNotch(activity)) return;

        // The cutout mode field only exists from Android P onward, so on older releases the window
        // layout is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android P 刘海屏- 全面屏
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            //允许使用刘海屏区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Editing lp alone has no effect; the params must be set back on the window to apply.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 判断是否有刘海，结果会缓存到本地存储
     */
    public static boolean hasNotch(Activity activity) {
        // The answer is cached as the string "true" or "false" and read back on every later call.
        // Call this only after the decor view is attached. Before that, the root insets are null,
        // the lookup yields null, and false is cached for good.
        boolean ret = false;
        // An empty default means no answer has been cached yet, so detection runs.
        String deviceId = SpUtil.getStringPrefs(Application.instance(), "device_info", DEVICES_HAS_NOTCH_KEY, "");
        if(StringUtil.isNotNull(deviceId)) {
            // parseBoolean gives true only for "true" (any case). Any other stored text reads as
            // false.
            ret = Boolean.parseBoolean(deviceId);
        } else {
            // Below Android O neither branch runs, so false is returned and cached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                List<Rect> rectList = getBoundingRects(activity);
                // A failed lookup (null) and an empty list both count as no notch.
                ret = !(rectList == null || rectList.size() <= 0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android 8.0 通过厂商接口判断
                if (RomUtils.checkIsHuaweiRom()) {
                    ret = hasNotchAtHuawei(activity);
                } else if (RomUtils.checkIsVivoRom()) {
                    //vivo
                    ret = hasNotchAtVivo(activity);
                } else if (RomUtils.checkIsOppoRom()) {
                    //Oppo
                    ret = hasNotchAtOppo(activity);
                } else if (RomUtils.checkIsMiuiRom()) {
                    //Xiaomi
                    ret = hasNotchAtXiaomi(activity);
                } else {
                    // Used when the ROM is not recognised. Each probe swallows its own failure and
                    // returns false, so the chain stops at the first true.
                    ret = hasNotchAtHuawei(activity) || hasNotchAtVivo(activity)
                            || hasNotchAtOppo(activity) || hasNotchAtXiaomi(activity);
                }
            }
        }
        // Written on every call, including cache hits. It commits synchronously on the calling
        // thread.
        SpUtil.saveStringPrefs(Application.instance(), "device_info", DEVICES_HAS_NOTCH_KEY, String.valueOf(ret), true);

        return ret;
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     * <p>
     * 刘海区域内容需要增加布局边距：
     * view.setXXX(int left, int top, int right, int bottom);
     */
    public static int[] getNotchSize(Activity activity) {
        // {0, 0} is returned whenever hasNotch is false.
        int[] ret = new int[]{0, 0};
        if (!hasNotch(activity)) return ret;
        // The size is chosen by ROM checks alone, even on P and later where hasNotch used the
        // platform cutout.
        if (RomUtils.checkIsHuaweiRom()) {
            ret = getNotchSizeAtHuawei(activity);
        } else if (RomUtils.checkIsVivoRom()) {
            ret = getNotchSizeAtVivo(activity);
        } else if (RomUtils.checkIsOppoRom()) {
            // These are fixed pixel values, not scaled to screen density.
            ret = getNotchSizeAtOppo();
        } else if (RomUtils.checkIsMiuiRom()) {
            ret = getNotchSizeAtXiaomi(activity);
        }else {
            // For other ROMs, the width stays 0 and only the height is set, to the status bar
            // height.
            ret[1] = ScreenUtil.getStatusBarHeight(activity);
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static List<Rect> getBoundingRects(Activity activity) {
        // Any exception gives null. This includes root insets that are null before attach, and a
        // cutout that is null on displays without one.
        try {
            View decorView = activity.getWindow().getDecorView();
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            return displayCutout.getBoundingRects();
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * -1 signals a failed lookup, which is distinct from a real inset of 0. Check for it before
     * using the value as padding.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetLeft(Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            return displayCutout.getSafeInsetLeft();
        } catch (Exception e) {
            return -1;
        }

    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetTop(Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            return displayCutout.getSafeInsetTop();
        } catch (Exception e) {
            return -1;
        }

    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetRight(Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            return displayCutout.getSafeInsetRight();
        } catch (Exception e) {
            return -1;
        }

    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getSafeInsetBottom(Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            return displayCutout.getSafeInsetBottom();
        } catch (Exception e) {
            return -1;
        }

    }

    /*********************************Huawei*****************************************/
    /**
     * 判断是否有刘海 huawei
     *
     * @return true-有刘海，false-无刘海
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            // hasNotchInScreen is called as a static method, so the receiver passed to invoke is
            // ignored. Any failure, Errors included, leaves false.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height[0]值为刘海宽度 int[1]值为刘海高度
     * 如{@code int[]{width,height}}
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        // Stays {0, 0} if the class or method is missing or the call throws.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }

    /*********************************vivo*****************************************/
    /**
     * 是否有刘海屏 vivo
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // The vendor feature query is made with VIVO_NOTCH. Any failure, Errors included,
            // leaves false.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height[0]值为刘海宽度 int[1]值为刘海高度
     * 如{@code int[]{width,height}}
     */
    public static int[] getNotchSizeAtVivo(Context context) {
        // Fixed dp sizes converted to pixels for this context's density, not measured from the
        // device.
        return new int[]{ScreenUtil.dp2px(context, 100.0F), ScreenUtil.dp2px(context, 80.0F) };
    }

    /*********************************oppo*****************************************/
    /**
     * 是否有刘海屏 oppo
     */
    public static boolean hasNotchAtOppo(Context context) {
        boolean ret = false;
        try {
            // Absent features report false. Exceptions are swallowed and also give false.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height[0]值为刘海宽度 int[1]值为刘海高度
     * 如{@code int[]{width,height}}
     */
    public static int[] getNotchSizeAtOppo() {
        return new int[]{324, 80};
    }

    /*********************************xiaomi*****************************************/
    /**
     * 是否有刘海屏 xiaomi
     */
    public static boolean hasNotchAtXiaomi(Context context) {
        boolean ret = false;
        try {
            // Only a value of exactly 1 counts as a notch. A missing property falls back to 0,
            // which gives false.
            ret = SystemPropertiesProxy.getInt(context, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width、height[0]值为刘海宽度 int[1]值为状态栏高度
     * 如{@code int[]{width,height}}
     */
    public static int[] getNotchSizeAtXiaomi(Context context) {
        // Width is always 0 and height equals the status bar height.
        return new int[]{0, ScreenUtil.getStatusBarHeight(context)};
    }
}
