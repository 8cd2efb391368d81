/*
 * Gives a component one entry point that toggles full-screen display.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running

interface IFullScreenConsumer {

    fun toggleFullScreen()
}
