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

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }
}
