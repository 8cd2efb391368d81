/*
 * Single callback invoked when an XPN message has been received.
 */
package com.alibaba.android.teleconf.mozi.statistics.xpnpush

interface TeleXpnEventListener {
    fun onReceiveXpnMessage()
}
