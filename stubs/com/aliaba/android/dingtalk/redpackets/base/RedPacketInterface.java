// Stands in for the red-packet module and its payment, which can't be had here: no red packet is
// ever paid. An enterprise send is answered, as the module answers a send, with a local broadcast
// of its result under the caller's callback id: not sent (0).
package com.aliaba.android.dingtalk.redpackets.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

public class RedPacketInterface {
    private static final RedPacketInterface INSTANCE = new RedPacketInterface();

    public static RedPacketInterface getInstance() {
        return INSTANCE;
    }

    public void sendNormalRedPacket(Activity activity, long receiverId, String senderId, String thirdPartyId,
                                    String thirdPartySource, String extraMsg) {
    }

    public void sendEnterpriseRedPacket(Activity activity, String cid, List<Long> receiverIds, String senderCorpId,
                                        String thirdPartyId, String thirdPartySource, String extraMsg, String callbackId) {
        Intent result = new Intent("intent_action_send_result");
        result.putExtra("intent_key_callback_id", callbackId);
        result.putExtra("intent_key_send_result", 0);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(result);
    }

    /** The words of congratulation a red packet shows: the sender's own (the module's default wording by kind can't be had). */
    public String getCongratsText(String congrats, int type) {
        return congrats == null ? "" : congrats;
    }

    private final List<com.aliaba.android.dingtalk.redpackets.base.models.RedPacketCommentParams> comments =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A comment on a red packet, kept as the module's server would keep it (no red packet is paid here). */
    public void sendComment(com.aliaba.android.dingtalk.redpackets.base.models.RedPacketCommentParams params) {
        if (params != null) {
            comments.add(params);
        }
    }

    /** No wallet is opened here, so no red packet can be sent or paid. */
    public boolean isRedPacketOpened() {
        return false;
    }

    public boolean isRedPacketAvailable() {
        return false;
    }

    /** The wallet's face check is not available without the wallet. */
    public boolean isFaceIdSupported() {
        return false;
    }

    public boolean isFaceIdEnabled() {
        return false;
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openRedPacketDetail(android.app.Activity activity, com.alibaba.wukong.im.Conversation arg1, long arg2, java.lang.String arg3, int arg4) {
        unnamed.AppLogger.log("RedPacketInterface", "RedPacketInterface", "openRedPacketDetail: not wired to a screen of this program");
    }

    public void openMyRedPackets(android.app.Activity activity) {
        unnamed.AppLogger.log("RedPacketInterface", "RedPacketInterface", "openMyRedPackets: not wired to a screen of this program");
    }

    public void openWallet(android.app.Activity activity, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        unnamed.AppLogger.log("RedPacketInterface", "RedPacketInterface", "openWallet: not wired to a screen of this program");
    }

    public void openCreateRedPacket(android.app.Activity activity, com.alibaba.wukong.im.Conversation arg1) {
        unnamed.AppLogger.log("RedPacketInterface", "RedPacketInterface", "openCreateRedPacket: not wired to a screen of this program");
    }

    public void sendOrientedRedPackets(android.app.Activity activity, com.aliaba.android.dingtalk.redpackets.base.models.SendRedPacketsParam.Builder arg1) {
        unnamed.AppLogger.log("RedPacketInterface", "RedPacketInterface", "sendOrientedRedPackets: not wired to a screen of this program");
    }

    public void sendVideoRedPacket(android.app.Activity activity, com.aliaba.android.dingtalk.redpackets.base.models.SendVideoRedPacketParam arg1, com.alibaba.wukong.Callback listener) {
        unnamed.AppLogger.log("RedPacketInterface", "RedPacketInterface", "sendVideoRedPacket: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "sendVideoRedPacket is not available");
    }
}
