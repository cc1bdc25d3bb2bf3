/*
 * Deep-copies Serializable objects by writing them to an in-memory byte array and reading them
 * back.
 */
package com.android.gymchina.framework.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深拷贝工具
 */
public final class CloneUtil {

    private CloneUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * A deep copy made by serializing and reading back, so it shares nothing with the original.
     * Null gives null.
     */
    public static <T extends Serializable> T clone(T obj) {
        if (obj == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream flushes it, so the byte array is complete before it is read.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(obj);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                // The cast is unchecked, and the copy has the same class as obj.
                return CastUtil.cast(in.readObject());
            }
        } catch (IOException | ClassNotFoundException e) {
            // A field holding a non-serializable object makes writeObject throw
            // NotSerializableException, which is an IOException and lands here.
            throw new IllegalStateException("cannot clone " + obj.getClass().getName(), e);
        }
    }
}
