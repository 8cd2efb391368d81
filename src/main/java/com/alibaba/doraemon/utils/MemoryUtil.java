package com.alibaba.doraemon.utils;

import java.io.File;
import java.io.IOException;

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

    /** Sizes in MB; open file descriptors and threads as counts. */
    public static class ProcessStatus {
        public long vmSize;
        public long vmPeakSize;
        public long vmRSS;
        public int fdSize;
        public int threadCount;
    }

    /** The process's status now; null where /proc cannot be read. */
    public static ProcessStatus readProcessStatus() {
        ProcessStatus status = new ProcessStatus();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/status"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    status.vmSize = kbToMb(line);
                } else if (line.startsWith("VmPeak:")) {
                    status.vmPeakSize = kbToMb(line);
                } else if (line.startsWith("VmRSS:")) {
                    status.vmRSS = kbToMb(line);
                } else if (line.startsWith("FDSize:")) {
                    status.fdSize = (int) number(line);
                } else if (line.startsWith("Threads:")) {
                    status.threadCount = (int) number(line);
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        String[] fds = new File("/proc/self/fd").list();
        if (fds != null) {
            status.fdSize = fds.length;
        }
        return status;
    }

    private static long kbToMb(String line) {
        return number(line) / 1024;
    }

    private static long number(String line) {
        String digits = line.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** KB of proportional set size of the process: {dalvik, native, total}. */
    public static long[] getPSS(android.content.Context context, int pid) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.os.Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return null;
        }
        return new long[]{infos[0].dalvikPss, infos[0].nativePss, infos[0].getTotalPss()};
    }
}
