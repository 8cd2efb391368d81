/*
 * Receives the result of a space transfer started by SpaceSendRunnable. A SpaceDo result is sent
 * into the chat, after a click event carrying the from and to pages is tracked if the event name
 * and both pages are non-empty. Other results are dropped, progress is ignored and failures show
 * an error toast.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

import java.util.HashMap

import unnamed.ActivityUtils2
import unnamed.TrackerManager

internal class SpaceDataListener(private val parent: SpaceSendRunnable) : ApiEventListener<Any?> {
    override fun onDataReceived(o: Any?) {
        if (o == null || o !is SpaceDo) return

        if (!TextUtils.isEmpty(parent.eventName) && !TextUtils.isEmpty(parent.fromPage) && !TextUtils.isEmpty(parent.toPage)) {
            val params: MutableMap<String, String> = HashMap()
            params["from"] = parent.fromPage!!
            params["to"] = parent.toPage!!
            TrackerManager.getInstance().ctrlClicked(parent.eventName, params)
        }
        parent.activity.chatMessageSender.send(o)
    }

    override fun onProgress(o: Any?, p1: Int) {}

    override fun onException(code: String?, reason: String?) {
        ActivityUtils2.showErrorToast(code, reason)
    }
}
