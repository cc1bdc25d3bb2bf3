/*
 * Reads this app's package information through the application instance's PackageManager.
 */
package com.android.gymchina.framework.utils;

import android.content.pm.PackageManager;

import com.android.gymchina.framework.base.Application;

/**
 * 应用信息工具
 */
public final class AppUtil {

    private AppUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The versionName from the manifest, or "" when the package cannot be read.
     */
    public static String getVersionName() {
        Application app = Application.getInstance();
        try {
            // Flags 0 asks for basic fields only, which include versionName. The name can still be
            // null if the manifest sets none.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
            return "";
        }
    }
}
