package com.alibaba.doraemon.utils;

/**
 * Figures of the device's processors.
 */
public class CPUUtil {
    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
