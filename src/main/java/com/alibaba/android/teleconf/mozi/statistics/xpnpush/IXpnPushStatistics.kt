/*
 * Extracts a string-to-string statistics map from an Intent, or returns null.
 */
package com.alibaba.android.teleconf.mozi.statistics.xpnpush

import android.content.Intent

interface IXpnPushStatistics {

    fun getStatisticsContent(intent: Intent): Map<String, String>?
}
