/*
 * Sends a batch of shared items into the chat. Non-space items go straight to the message sender.
 * Each SpaceDo is sent directly when the conversation allows it; otherwise it is queued in
 * spaceDoHistory when it must go singly, or in spaceDoList for a batch transfer. After the loop
 * the single queue is drained through sendSpace, and the batch list is handed to transferSpaces
 * with a SpaceDataListener that sends each result.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface

import java.util.LinkedList

import unnamed.SourceResolver

internal class SpaceSendRunnable(
    val activity: ChatMsgActivity,
    private val spaceItems: ArrayList<*>,
    val eventName: String?,
    val fromPage: String?,
    val toPage: String?
) : Runnable {
    override fun run() {
        for (item in spaceItems) {
            // While the message sender is not valid, items are skipped one by one and are not
            // retried.
            if (activity.isMessageSenderValid()) {
                if (item is SpaceDo) {
                    val spaceDo = item
                    if (ConversationUtils.shouldSendSpaceDirectly(activity.getConversation())) {
                        // An empty or "0" orgId is looked up from the space id before a direct
                        // send.
                        if (TextUtils.isEmpty(spaceDo.orgId) || "0" == spaceDo.orgId) {
                            spaceDo.orgId = SpaceInterface.getInstance().getOrgIdBySpaceId(spaceDo.spaceId).toString()
                        }
                        activity.chatMessageSender.send(spaceDo)
                    } else if (SpaceInterface.getInstance().shouldSendSingly(spaceDo)) {
                        if (activity.spaceDoHistory == null) {
                            activity.spaceDoHistory = LinkedList()
                        }
                        activity.spaceDoHistory.add(spaceDo)
                    } else {
                        if (activity.spaceDoList == null) {
                            activity.spaceDoList = LinkedList()
                        }
                        activity.spaceDoList.add(spaceDo)
                    }
                } else {
                    activity.chatMessageSender.send(item)
                }
            }
        }

        // With direct sending, every space was already sent in the loop, so both queues are left
        // untouched.
        if (ConversationUtils.shouldSendSpaceDirectly(activity.getConversation())) return
        var spaceDo: SpaceDo?
        if (activity.spaceDoHistory != null && activity.spaceDoHistory.size > 0) {
            // pollFirst empties spaceDoHistory as it goes, so items queued by an earlier run are
            // sent here too and none is sent twice.
            while (!activity.spaceDoHistory.isEmpty()) {
                spaceDo = activity.spaceDoHistory.pollFirst()
                if (spaceDo != null) {
                    SpaceInterface.getInstance().sendSpace(spaceDo, activity.getConversation())
                }
            }
        }

        if (activity.spaceDoList != null && activity.spaceDoList.size > 0) {
            val cSpaceSourceParam = SourceResolver.resolveParam(
                activity.getConversation(),
                EnumCSpaceSourceOperate.TRANSFER_DENTRY
            )
            SpaceInterface.getInstance().transferSpaces(
                activity,
                activity.getConversation(),
                activity.spaceDoList,
                cSpaceSourceParam,
                SpaceDataListener(this)
            )
        }
    }
}
