package com.alibaba.doraemon.image.memory;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * A byte array pool by bucket: a request gets an array of the smallest bucket size that fits, reused
 * when one was handed back; arrays handed back are kept while the free ones stay under the soft cap,
 * and the memory registry can trim them all.
 */
public class GenericByteArrayPool implements ByteArrayPool, MemoryTrimmable {
    private final PoolParams params;
    private final PoolStatsTracker tracker;
    private final SparseArray<ArrayDeque<byte[]>> free = new SparseArray<>();
    private int freeBytes;
    private int usedBytes;

    public GenericByteArrayPool(MemoryTrimmableRegistry registry, PoolParams params, PoolStatsTracker tracker) {
        this.params = params;
        this.tracker = tracker;
        for (int size : params.bucketSizes) {
            free.put(size, new ArrayDeque<byte[]>());
        }
        if (registry != null) {
            registry.registerMemoryTrimmable(this);
        }
    }

    private int bucketFor(int size) {
        for (int bucket : params.bucketSizes) {
            if (bucket >= size) {
                return bucket;
            }
        }
        return -1;
    }

    /** Whether the pool can lend an array of the size: a bucket fits it and the hard cap allows it. */
    public synchronized boolean canAllocate(int size) {
        int bucket = bucketFor(size);
        return bucket > 0 && usedBytes + bucket <= params.maxSizeHardCap;
    }

    @Override
    public synchronized byte[] get(int size) {
        int bucket = bucketFor(size);
        if (bucket < 0) {
            return new byte[size];
        }
        byte[] value = free.get(bucket).pollFirst();
        if (value != null) {
            freeBytes -= bucket;
            tracker.onValueReuse(bucket);
        } else {
            value = new byte[bucket];
            tracker.onAlloc(bucket);
        }
        usedBytes += bucket;
        return value;
    }

    @Override
    public synchronized void release(byte[] value) {
        ArrayDeque<byte[]> bucket = value == null ? null : free.get(value.length);
        if (bucket == null) {
            return;
        }
        usedBytes = Math.max(0, usedBytes - value.length);
        if (freeBytes + value.length <= params.maxSizeSoftCap) {
            bucket.addFirst(value);
            freeBytes += value.length;
        } else {
            tracker.onFree(value.length);
        }
    }

    @Override
    public synchronized void trim() {
        for (int i = 0; i < free.size(); i++) {
            ArrayDeque<byte[]> bucket = free.valueAt(i);
            for (byte[] value : bucket) {
                tracker.onFree(value.length);
            }
            bucket.clear();
        }
        freeBytes = 0;
    }
}
