package com.alibaba.doraemon.image.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without telling the caller of a failure.
 */
public final class Closeables {

    private Closeables() {
    }

    /** Closes the closeable, if any; an IOException on closing is dropped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
