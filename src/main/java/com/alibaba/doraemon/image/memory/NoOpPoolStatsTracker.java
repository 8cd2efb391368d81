package com.alibaba.doraemon.image.memory;

/**
 * A tracker that keeps no statistics.
 */
public final class NoOpPoolStatsTracker implements PoolStatsTracker {
    private static final NoOpPoolStatsTracker INSTANCE = new NoOpPoolStatsTracker();

    private NoOpPoolStatsTracker() {
    }

    public static NoOpPoolStatsTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onValueReuse(int bucketSize) {
    }

    @Override
    public void onAlloc(int size) {
    }

    @Override
    public void onFree(int size) {
    }
}
