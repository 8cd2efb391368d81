/*
 * Supplies one session's start and stop events and its bandwidth pair in Kbps, the inputs that
 * IOlkManager's event and bandwidth calls take; note that setAppComfortBandwidth takes downstream
 * first.
 */
package com.alibaba.android.teleconf.thirdparty.oppo

interface ISessionStrategy {

    /**
     * 开始时发送的实时事件
     */
    fun getStartEvent(): IOlkManager.AppNetworkSceneEvent

    /**
     * 结束时发送的实时事件
     */
    fun getStopEvent(): IOlkManager.AppNetworkSceneEvent

    /**
     * 上行带宽，单位Kbps
     */
    fun getUpstreamBandwidthKbps(): Int

    /**
     * 下行带宽，单位Kbps
     */
    fun getDownstreamBandwidthKbps(): Int

}
