package com.android.gymchina.framework.utils;

/**
 * 类型转换工具
 */
public final class CastUtil {

    private CastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Unchecked cast to the type the caller wants.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
