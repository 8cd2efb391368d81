package com.alibaba.doraemon.utils;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

/** Memory figures of the device and the process. */
public class MemoryUtil {
    /** MB: {total, free, buffers, cached} from /proc/meminfo; the runtime's figures when it can't be read. */
    public static long[] getMemInfo() {
        long[] info = new long[4];
        String[] keys = {"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (int i = 0; i < keys.length; i++) {
                    if (line.startsWith(keys[i])) {
                        info[i] = Long.parseLong(line.replaceAll("[^0-9]", "")) >> 10;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (info[0] <= 0) {
            Runtime rt = Runtime.getRuntime();
            info[0] = Math.max(1, rt.maxMemory() >> 20);
            info[1] = rt.freeMemory() >> 20;
            info[2] = 0;
            info[3] = 0;
        }
        return info;
    }

    /** KB: {max, used, free} of the Java heap. */
    public static long[] getHeapDalvik() {
        Runtime rt = Runtime.getRuntime();
        long total = rt.totalMemory() >> 10;
        long free = rt.freeMemory() >> 10;
        return new long[]{rt.maxMemory() >> 10, total - free, free};
    }

    /** Bytes: {size, allocated, free} of the native heap. */
    public static long[] getHeapNative() {
        return new long[]{Debug.getNativeHeapSize(), Debug.getNativeHeapAllocatedSize(), Debug.getNativeHeapFreeSize()};
    }

    /** KB of proportional set size of the process. */
    public static long getPSS() {
        return Debug.getPss();
    }
}
