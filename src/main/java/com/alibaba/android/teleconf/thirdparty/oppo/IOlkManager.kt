/*
 * Declares calls that pass app network hints to a manager: real-time start and stop events, a slow
 * or normal network state, and a comfortable bandwidth pair in Kbps. Each call takes an optional
 * callback that receives an integer result.
 */
package com.alibaba.android.teleconf.thirdparty.oppo

interface IOlkManager {

    interface OlkCallback {

        companion object

        fun onResult(result: Int)
    }

    /**
     * 发送实时事件
     */
    fun sendRealTimeEvent(event: AppNetworkSceneEvent, callback: OlkCallback? = null)

    /**
     * 设置当前的网络状态
     */
    fun setAppNetworkState(isSlow: Boolean, callback: OlkCallback? = null)

    /**
     * 设置带宽大小，单位Kbps
     */
    fun setAppComfortBandwidth(downstreamBandwidthKbps: Int, upstreamBandwidthKbps: Int, callback: OlkCallback? = null)

    /**
     * eventValue is the integer code carried by each event, 1 through 4.
     */
    enum class AppNetworkSceneEvent(val eventValue: Int) {
        StartRealTimeVideoTrans(1),
        StopRealTimeVideoTrans(2),
        StartRealTimeAudioTrans(3),
        StopRealTimeAudioTrans(4)
    }

    /**
     * Calls of the manager whose result nobody waits for.
     */
    object NoCallbackHelper {
        @JvmStatic
        fun sendEventQuiet(manager: IOlkManager, event: AppNetworkSceneEvent) {
            manager.sendRealTimeEvent(event, null)
        }

        @JvmStatic
        fun setBandwidthQuiet(manager: IOlkManager, downstreamBandwidthKbps: Int, upstreamBandwidthKbps: Int) {
            manager.setAppComfortBandwidth(downstreamBandwidthKbps, upstreamBandwidthKbps, null)
        }
    }
}
