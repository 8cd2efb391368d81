/*
 * Handles the system message built for an owner transfer. On success it passes that message, with
 * the chosen owner id, to updateOwner. The result reaches ConversationOwnerManagerActivity$1$1$1
 * through an EventButler callback tied to the activity.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.AppLogger;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$1$1 implements Callback {
    final ConversationOwnerManagerActivity$1 receiver;
    /**
     * Uid of the member picked as the new owner, taken from the first selected identity.
     */
    final long ownerId;

    ConversationOwnerManagerActivity$1$1(ConversationOwnerManagerActivity$1 receiver, long j) {
        this.receiver = receiver;
        this.ownerId = j;
    }

    public final void onSuccess(Object data) {
        Message sendMessage = (Message) data;
        this.receiver.activity.dingtalkConversation.mConversation.updateOwner(this.ownerId, sendMessage, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationOwnerManagerActivity$1$1$1(this), Callback.class, this.receiver.activity));
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String s, String s1) {
        this.receiver.activity.dismissLoadingDialog();
        // On failure the code only dismisses the dialog and logs both codes; no toast is shown.
        AppLogger.log("im", null, StringUtils2.concat(new String[]{"OwnerManager buildSystemMessageAsync s:", s, " s1:", s1}));
    }
}
