/*
 * Implementers receive onLiveStart, which carries no data about the broadcast.
 */
package com.alibaba.android.teleconf.mozi.live

/**
 * Desc：侦听直播开始
 *
 */
interface LiveStartListener {
    fun onLiveStart()
}
