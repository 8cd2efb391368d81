/*
 * Classifies the device's total RAM, read in KB from MemInfoProvider, into LOW, MEDIUM or HIGH.
 * getRamLevel computes the level on its first call and caches it in a companion field for all
 * later calls.
 */
package com.alibaba.health.memory.monitor

import unnamed.MemInfoProvider
import unnamed.MemLogger

enum class DeviceRamLevel {
    /**
     * 系统内存不超过4G的为LOW，
     * 4G内存-6G内存为MEDIUM，
     * 6G内存以上为HIGH
     */
    LOW,
    MEDIUM,
    HIGH;

    companion object {
        /**
         * Holds the cached result of getRamLevel. Once set, it is never recomputed.
         */
        private var mRamLevel: DeviceRamLevel? = null

        /**
         * 设备的系统内存水位
         * 保守起见，如果读取失败则认为中等
         */
        @JvmStatic
        fun getRamLevel(): DeviceRamLevel {
            if (null != mRamLevel) {
                return mRamLevel!!
            }

            // 内存总量尚未读取到时先刷新
            if (MemInfoProvider.getMemInfo().totalKb <= 0) {
                MemInfoProvider.refresh()
            }
            val totalKb: Int = MemInfoProvider.getMemInfo().totalKb

            // Still zero after a refresh: MEDIUM is cached, so the total is not read again.
            if (0 == totalKb) {
                mRamLevel = MEDIUM
                return mRamLevel as DeviceRamLevel
            }

            // Thresholds are 4194304 and 6291456 KB. For example, 3000000 KB gives LOW, 5000000
            // gives MEDIUM and 8000000 gives HIGH.
            mRamLevel =
                if (totalKb <= MEM_LOW_KB) LOW else if (totalKb <= MEM_MEDIUM_KB) MEDIUM else HIGH

            MemLogger.debugLog(
                "DeviceRamLevel",
                "init DeviceRamLevel $mRamLevel"
            )
            return mRamLevel as DeviceRamLevel
        }

        // 设备内存 <=4G
        private const val MEM_LOW_KB = 4 * 1024 * 1024

        // 设备内存 <=6G
        private const val MEM_MEDIUM_KB = 6 * 1024 * 1024
    }
}
