package com.alibaba.doraemon.image.utils;

import java.io.Closeable;

/**
 * Closes streams without telling the caller of a failure.
 */
public final class Closeables {

    private Closeables() {
    }

    /** Closes the closeable, if any; an IOException on closing is dropped. */
    public static void closeQuietly(Closeable closeable) {
        com.alibaba.doraemon.utils.IOUtils.close(closeable);
    }
}
