/*
 * Two callbacks, one for entering a page and one for leaving it.
 */
package com.alibaba.android.teleconf.mozi.statistics

interface ITrackProxy {

    fun trackPageEnter()

    fun trackPageLeave()
}
