/*
 * Gives callers an integer system property from the platform's hidden properties class, found at
 * call time through the context's class loader, with the default standing in whenever the lookup
 * or call throws.
 */
package com.android.gymchina.framework.utils;

import android.content.Context;

/**
 * Reads android.os.SystemProperties, which is hidden, by reflection.
 */
public final class SystemPropertiesProxy {

    private SystemPropertiesProxy() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * def on any failure.
     */
    public static int getInt(Context context, String key, int def) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            // The static method is invoked with a null receiver, and the caller's default is also
            // handed to it.
            return (Integer) systemProperties.getMethod("getInt", String.class, int.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
