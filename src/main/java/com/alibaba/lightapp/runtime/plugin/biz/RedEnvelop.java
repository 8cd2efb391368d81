/*
 * Exposes two async bridge actions that start red-packet flows. Each reads string fields and a
 * receivers array from the request args, converts the staff ids to numeric uids with
 * ContactInterface.getUidsByStaffIds, then hands the uids to RedPacketInterface. Invalid input
 * returns an immediate ERROR (code 3). Otherwise the action returns a further-response and answers
 * later through success or fail with the request's callback id. When the enterprise action asks
 * for a send result, the callback id is kept in mCallbackId, and a local broadcast receiver waits
 * for the matching "intent_action_send_result" intent, answers once, then unregisters itself.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IntentExtras;

public class RedEnvelop extends Plugin {
    /**
     * Callback id of the enterprise send that is waiting for a result broadcast. It is set just
     * before registerReceiver and compared with each incoming intent's callback id; a later
     * waiting send overwrites it.
     */
    private String mCallbackId;
    /**
     * Non-null only while a result listener is registered with LocalBroadcastManager, so
     * registerReceiver and unregisterReceiver use it as the registered flag.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @PluginAction(async = true)
    public ActionResponse sendNormalRedEnvelop(final ActionRequest req) {
        String conversationId, senderId, thirdPartyId, extraMsg, thirdPartySource;
        JSONObject json = req.args;
        conversationId = json.optString("corpId");
        senderId = json.optString("cong");
        thirdPartyId = json.optString("thirdpartId");
        thirdPartySource = json.optString("thirdpartSource");
        extraMsg = json.optString("extraMsg");

        // Collects the "id" string of each receivers entry and skips non-object entries and empty
        // ids, so [{"id":"a"},{},"x",{"id":""}] yields ["a"].
        ArrayList<String> receivers = new ArrayList<String>();
        JSONArray array = json.optJSONArray("receivers");
        if (array != null) {
            for (int i = 0, sz = array.length(); i < sz; i++) {
                JSONObject j = array.optJSONObject(i);
                if (j != null) {
                    String id = j.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        receivers.add(id);
                    }
                }
            }
        }

        // The cast requires the plugin context to be an Activity and throws ClassCastException
        // otherwise.
        final Activity activity = (Activity) getContext();

        // Both a non-empty receiver list and a non-empty corpId are required. A missing or empty
        // receivers array gives the code-3 "param is invalid" error without any lookup.
        if (receivers.size() > 0 && !TextUtils.isEmpty(conversationId)) {
            // The arguments are copied into final locals so the anonymous listener can capture
            // them.
            final String finalConversationId = conversationId;
            final String finalSenderId = senderId;
            final String finalThirdPartyId = thirdPartyId;
            final String finalThirdPartySource = thirdPartySource;
            final String finalExtraMsg = extraMsg;
            ContactInterface.getInstance().getUidsByStaffIds(conversationId, receivers, new ApiEventListener<List<Long>>() {
                @Override
                public void onDataReceived(List<Long> longs) {
                    // The caller gets success as soon as the uid lookup returns, whether or not
                    // any uid resolved and a packet flow starts.
                    if (req != null) {
                        success(req.callbackId);
                    }

                    if (longs != null && longs.size() > 0) {
                        // Only the first resolved uid is passed on: receivers ["a","b"] resolving
                        // to [11, 22] targets 11.
                        long receiverId = longs.get(0);
                        RedPacketInterface.getInstance().sendNormalRedPacket(activity, receiverId,
                                finalSenderId,
                                finalThirdPartyId, finalThirdPartySource, finalExtraMsg
                        );
                    }
                }

                @Override
                public void onException(String error, String reason) {
                    // Lookup errors pass the listener's error and reason back as errorCode and
                    // errorMessage.
                    if (req != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("errorCode", error);
                            json.put("errorMessage", reason);
                            fail(json, req.callbackId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(List<Long> o, int i) {
                }
            });
            // The real answer comes later from the listener's success or fail call.
            return ActionResponse.furtherResponse();
        } else {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, "param is invalid"));
        }
    }

    @PluginAction(async = true)
    public ActionResponse sendEnterpriseRedEnvelop(final ActionRequest req) {

        String conversationId, senderCorpId, thirdPartyId, extraMsg, thirdPartySource;
        JSONObject json = req.args;
        conversationId = json.optString("corpId");
        senderCorpId = json.optString("cong");
        thirdPartyId = json.optString("thirdpartId");
        extraMsg = json.optString("extraMsg");
        thirdPartySource = json.optString("thirdpartSource");

        ArrayList<String> receivers = new ArrayList<String>();
        JSONArray array = json.optJSONArray("receivers");
        if (array != null) {
            for (int i = 0, sz = array.length(); i < sz; i++) {
                JSONObject j = array.optJSONObject(i);
                if (j != null) {
                    String id = j.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        receivers.add(id);
                    }
                }
            }
        }
        // needSendResult is true only for the integer 1, and a missing key reads as 0.
        final boolean needSendResult = (json.optInt("needSendResult") == 1);
        final String cid = json.optString("cid");

        final Activity activity = (Activity) getContext();
        // Unlike the normal send, this action also requires a non-empty cid.
        if (!TextUtils.isEmpty(cid) && receivers.size() > 0 && !TextUtils.isEmpty(conversationId)) {
            final String finalSenderCorpId = senderCorpId;
            final String finalThirdPartyId = thirdPartyId;
            final String finalThirdPartySource = thirdPartySource;
            ContactInterface.getInstance().getUidsByStaffIds(conversationId, receivers, new ApiEventListener<List<Long>>() {
                @Override
                public void onDataReceived(List<Long> longs) {
                    // Without needSendResult the caller is answered at once; with it, the answer
                    // waits for the result broadcast or for a failure below.
                    if (!needSendResult) {
                        success(req.callbackId);
                    }

                    if (longs != null && longs.size() > 0) {
                        // The callback id is recorded and the receiver registered before the
                        // packet flow starts, so a result broadcast sent by that flow can be
                        // matched.
                        if (needSendResult) {
                            mCallbackId = req.callbackId;
                            registerReceiver();
                        }
                        // All resolved uids are passed, and req.callbackId goes along so the
                        // result broadcast can carry it back.
                        RedPacketInterface.getInstance().sendEnterpriseRedPacket(activity,
                                cid,
                                longs,
                                finalSenderCorpId,
                                finalThirdPartyId,
                                finalThirdPartySource,
                                extraMsg, req.callbackId);
                    } else if (needSendResult) {
                        // When no uid resolves and a result was requested, the call fails with
                        // sendResult 2, so the waiting caller still gets an answer.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("sendResult", 2);
                            fail(json, req.callbackId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    // Unlike the normal send, lookup errors always fail the call, and sendResult 2
                    // is added to the error fields.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("errorCode", s);
                        json.put("errorMessage", s1);
                        json.put("sendResult", 2);
                        fail(json, req.callbackId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(List<Long> o, int i) {

                }
            });
            return ActionResponse.furtherResponse();
        } else {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, "param is invalid"));

        }
    }

    /**
     * Registers at most one receiver; a call while one is already registered keeps the existing
     * receiver.
     */
    private void registerReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // String.valueOf turns a null action into "null", so the switch never sees
                    // null.
                    String action = String.valueOf(intent.getAction());
                    switch (action) {
                        case "intent_action_send_result":
                            String callbackId = IntentExtras.getStringExtra(intent, "intent_key_callback_id");
                            // Broadcasts carrying another callback id are ignored and leave the
                            // receiver registered.
                            if (!TextUtils.equals(callbackId, mCallbackId)) {
                                return;
                            }

                            // A missing result extra reads as -1, which matches no case below.
                            // Nothing is sent to JS, but the receiver is still unregistered.
                            int sendResult = IntentExtras.getIntExtra(intent, "intent_key_send_result", -1);

                            JSONObject json = new JSONObject();
                            try {
                                json.put("sendResult", sendResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 1 maps to success and 0, 2 or 3 map to fail. Each carries the same
                            // {"sendResult": n} body.
                            switch (sendResult) {
                                case 1:
                                    success(json, mCallbackId);
                                    break;
                                case 2:
                                case 3:
                                    fail(json, mCallbackId);
                                    break;
                                case 0:
                                    fail(json, mCallbackId);
                                    break;
                            }
                            // The receiver is removed after one matching broadcast, so each
                            // registration answers a single send.
                            unregisterReceiver();
                            break;
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("intent_action_send_result");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (mBroadcastReceiver != null) {
            // Nulling the field afterwards lets a later registerReceiver create a fresh receiver.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
