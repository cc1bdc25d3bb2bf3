/*
 * Collection checks that accept null.
 */
package com.android.gymchina.framework.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public final class CollectionUtil {

    private CollectionUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns false for null and for an empty collection alike.
     */
    public static boolean isNonEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
