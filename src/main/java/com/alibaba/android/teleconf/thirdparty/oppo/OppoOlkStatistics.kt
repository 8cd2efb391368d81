/*
 * Reports outcomes of the network optimization calls to the app monitor under module mcs_android
 * and point oppo_olk_network_opt. It sends msg and result_code as string dimensions with an empty
 * measure set.
 */
package com.alibaba.android.teleconf.thirdparty.oppo

import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

import kotlin.jvm.JvmStatic

import unnamed.AppMonitorReporter

class OppoOlkStatistics {

    // 上报时以 ordinal 作为 msg 的值
    enum class Message {
        /**
         * Ordinals run from EmptyMessage at 0 to SetAppRealtimeEventFailed at 11, so InitFailed
         * reports 5; reordering or inserting entries changes the reported codes.
         */
        EmptyMessage, AuthenticatedNotSupport, AuthenticatedSuccess, AuthenticatedFailed, InitSuccess, InitFailed,
        SetAppNetworkStateSuccess, SetAppNetworkStateFailed,
        SetAppBandwidthSuccess, SetAppBandwidthFailed,
        SetAppRealtimeEventSuccess, SetAppRealtimeEventFailed
    }

    companion object {
        @JvmStatic
        fun report(msg: Message, resultCode: Int?) {
            AppMonitorReporter.commit("mcs_android", "oppo_olk_network_opt", DimensionValueSet.create().apply {
                setValue("msg", msg.ordinal.toString())
                // A null resultCode is sent as the text null.
                setValue("result_code", resultCode?.toString() ?: "null")
            }, MeasureValueSet.create())
        }
    }
}
