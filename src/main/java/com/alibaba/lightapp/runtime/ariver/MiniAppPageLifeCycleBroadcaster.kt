/*
 * Tells in-process listeners when a mini app page is created or destroyed by sending a local
 * broadcast that carries the appId as an extra. Both methods follow the same path and differ only
 * in the action string, so receivers tell the events apart by action.
 */
package com.alibaba.lightapp.runtime.ariver

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

import com.alibaba.doraemon.Doraemon

class MiniAppPageLifeCycleBroadcaster {

    fun miniAppPageOnCreate(appId: String?) {
        // A null or empty appId sends nothing, so receivers never get a broadcast with a blank id.
        if (appId.isNullOrEmpty()) return
        LocalBroadcastManager.getInstance(Doraemon.getContext()).apply {
            sendBroadcast(Intent("mini_app_page_on_create").apply {
                putExtra("appId", appId)
            })
        }
    }

    fun miniAppPageOnDestroy(appId: String?) {
        if (appId.isNullOrEmpty()) return
        LocalBroadcastManager.getInstance(Doraemon.getContext()).apply {
            sendBroadcast(Intent("mini_app_page_on_destroy").apply {
                putExtra("appId", appId)
            })
        }
    }

}
