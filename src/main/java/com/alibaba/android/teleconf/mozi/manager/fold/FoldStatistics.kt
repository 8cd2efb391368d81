/*
 * Reports fold-feature lifecycle events to app monitoring. Each Message pairs a numeric code with
 * text, and reportMessage sends only the code, as a string under the msg dimension, with an empty
 * measure set.
 */
package com.alibaba.android.teleconf.mozi.manager.fold

import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet
import unnamed.AppMonitorReporter

class FoldStatistics {

    enum class Message constructor(
            val code: Int,
            val msg: String
    ) {
        FunctionEnabled(1, "Fold function available."),
        DetectorEnabled(2, "Fold detector available."),
        DetectorInitSuccess(3, "Fold detector init success."),
        DetectorInitFailed(4, "Fold detector init failed."),
        DetectorCloseSuccess(5, "Fold detector close success."),
        DetectorCloseFailed(6, "Fold detector close failed.")
    }

    companion object {
        @JvmStatic
        fun reportMessage(msg: Message) {
            val dimensionValueSet = DimensionValueSet.create()
            dimensionValueSet.setValue("msg", msg.code.toString())
            // Committed under module mcs_android and point fold_enable; the message text is never
            // sent, so DetectorInitFailed reports the value 4.
            AppMonitorReporter.commit("mcs_android", "fold_enable", dimensionValueSet, MeasureValueSet.create())
        }
    }
}
