/*
 * Watches connectivity broadcasts on behalf of a VideoPlayerFragment. It records when Wi‑Fi is
 * lost and pauses playback when the connection changes to mobile data, unless the user preference
 * that suppresses this hint is set. Results are written directly into the fragment's notWifi and
 * networkType fields.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import unnamed.ActivityUtils2
import unnamed.PlayerLog
import unnamed.PreferenceUtils2

class ConnectivityReceiver(
        private val fragment: VideoPlayerFragment
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            // Nothing in the fragment resets notWifi, so once Wi‑Fi drops it stays true for the
            // fragment's lifetime.
            if (!ActivityUtils2.isWifiConnected(context)) {
                fragment.notWifi = true
            }
            // This check comes after the notWifi update, so the flag is still recorded when the
            // preference is on. Only the networkType tracking and the pause are skipped.
            if (PreferenceUtils2.getBoolean("pref_key_mobile_network_not_hint", false)) return
            val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO) ?: return
            if (info.state === NetworkInfo.State.CONNECTED && info.isAvailable) {
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    fragment.networkType = ConnectivityManager.TYPE_WIFI
                    return
                }
                if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    // Pausing happens only on a transition. networkType starts at -1, so the first
                    // mobile broadcast pauses. Repeated mobile broadcasts do not pause again until
                    // a Wi‑Fi broadcast resets the type.
                    if (fragment.networkType != ConnectivityManager.TYPE_MOBILE) {
                        PlayerLog.log("VideoPlayerActivity", "NetWork type change to mobile")
                        fragment.videoKit?.pause()
                    }
                    fragment.networkType = ConnectivityManager.TYPE_MOBILE
                }
            }
        }
    }
}
