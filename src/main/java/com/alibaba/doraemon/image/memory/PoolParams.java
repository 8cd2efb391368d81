package com.alibaba.doraemon.image.memory;

/**
 * The sizes a pool hands out (each request rounds up to the smallest that fits), how many bytes it
 * keeps free for reuse (soft cap) and how many it lends at most (hard cap).
 */
public class PoolParams {
    public final int[] bucketSizes;
    public final int maxSizeSoftCap;
    public final int maxSizeHardCap;

    public PoolParams(int[] bucketSizes, int maxSizeSoftCap, int maxSizeHardCap) {
        this.bucketSizes = bucketSizes;
        this.maxSizeSoftCap = maxSizeSoftCap;
        this.maxSizeHardCap = maxSizeHardCap;
    }
}
