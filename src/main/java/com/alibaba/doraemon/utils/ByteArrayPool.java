/*
 * Shares one process-wide pooled byte-array allocator, created lazily once an application context
 * exists. getBuf falls back to plain allocation when the pool is missing, refuses the size, or
 * throws. getBuf and returnBuf are synchronized on the class; a buffer from getBuf can be given
 * back through returnBuf for reuse.
 */
package com.alibaba.doraemon.utils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.memory.DefaultByteArrayPoolParams;
import com.alibaba.doraemon.image.memory.GenericByteArrayPool;
import com.alibaba.doraemon.image.memory.MemorySavingMemTrimRegistry;
import com.alibaba.doraemon.image.memory.MemoryTrimmableRegistry;
import com.alibaba.doraemon.image.memory.NoOpPoolStatsTracker;

/**
 * BYTE ARRAY POOL 工具类
 * 
 */
public class ByteArrayPool {
    /**
     * Stays null until a getCommonByteArrayPool call sees a non-null context; after that the same
     * pool is returned.
     */
    private static com.alibaba.doraemon.image.memory.ByteArrayPool sCommonByteArrayPool;

    /**
     * 获取byte 数组
     * 
     * @param length 长度
     * @return 返回byte数组
     */
    public synchronized static byte[] getBuf(int length) {
        byte[] buffer = null;
        try {
            // This field is only ever assigned a GenericByteArrayPool, so the cast holds once the
            // pool exists.
            GenericByteArrayPool byteArrayPool = (GenericByteArrayPool) getCommonByteArrayPool(null);
            if (byteArrayPool != null && byteArrayPool.canAllocate(length)) {
                buffer = byteArrayPool.get(length);
            }
            if (buffer == null) {
                buffer = new byte[length];
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A negative length fails in this fallback too, so the exception reaches the caller.
            buffer = new byte[length];
        }
        return buffer;
    }

    /**
     * 归还byte数组
     * 
     * @param buf byte数组
     */
    public synchronized static void returnBuf(byte[] buf) {
        if (buf == null) {
            return;
        }
        com.alibaba.doraemon.image.memory.ByteArrayPool commonByteArrayPool = getCommonByteArrayPool(null);
        // Without a pool the buffer is simply dropped for garbage collection.
        if (commonByteArrayPool != null) {
            commonByteArrayPool.release(buf);
        }
    }

    /**
     * 获取通用的byte array pool
     * 
     * @param registry 内存回收监听注册器
     * @return byte array pool
     */
    public static com.alibaba.doraemon.image.memory.ByteArrayPool getCommonByteArrayPool(
            MemoryTrimmableRegistry registry) {
        // The registry argument matters only on the call that creates the pool; later calls ignore
        // it. A null registry is replaced by the memory-saving registry for the application
        // context.
        if (sCommonByteArrayPool == null && Doraemon.getContext() != null) {
            if (registry == null) {
                registry = MemorySavingMemTrimRegistry.getInstance(Doraemon.getContext());
            }
            sCommonByteArrayPool = new GenericByteArrayPool(registry, DefaultByteArrayPoolParams.get(),
                                                            NoOpPoolStatsTracker.getInstance());
        }
        return sCommonByteArrayPool;
    }
}
