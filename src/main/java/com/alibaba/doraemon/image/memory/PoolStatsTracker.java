package com.alibaba.doraemon.image.memory;

/**
 * Told what a pool does: an array reused, a new one made, one let go.
 */
public interface PoolStatsTracker {
    void onValueReuse(int bucketSize);

    void onAlloc(int size);

    void onFree(int size);
}
