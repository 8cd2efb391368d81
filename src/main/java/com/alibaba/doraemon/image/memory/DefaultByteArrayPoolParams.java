package com.alibaba.doraemon.image.memory;

/**
 * The common byte array pool's sizes: 16 KB to 1 MB buffers (the read buffers of the request and
 * image stacks), up to 4 MB kept for reuse and 16 MB lent out at once.
 */
public final class DefaultByteArrayPoolParams {
    private static final int KB = 1024;

    private DefaultByteArrayPoolParams() {
    }

    public static PoolParams get() {
        return new PoolParams(new int[]{16 * KB, 32 * KB, 64 * KB, 128 * KB, 256 * KB, 512 * KB, 1024 * KB},
                4 * 1024 * KB, 16 * 1024 * KB);
    }
}
