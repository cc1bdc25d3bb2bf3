package com.android.gymchina.framework.utils;

/**
 * 字符串工具
 */
public final class StringUtil {

    private StringUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * Gives defStr when str isNull, otherwise str.
     */
    public static String getStrOrDefStr(String str, String defStr) {
        return isNull(str) ? defStr : str;
    }
}
