package com.alibaba.android.teleconf.mozi.live

/**
 * Desc：侦听直播标题变化
 *
 */
interface LiveTitleChangeListener {

    /**
     * @param liveTitle 直播标题
     */
    fun onLiveTitleUpdate(liveTitle: String)
}
