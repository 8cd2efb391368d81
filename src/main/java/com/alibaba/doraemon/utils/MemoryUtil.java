package com.alibaba.doraemon.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory figures of this process, read from /proc/self/status.
 */
public class MemoryUtil {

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
}
