/*
 * Lets JS read, update and dispose interactive cards held by CardDataCenter, and pushes card
 * changes back to JS. The first getCardInfo creates one CardChangeListener, opens the
 * interactive.card channel and registers the listener. Each change is then published as a
 * cardInfoChange event carrying a cardInfos list. CardFeatureSwitch chooses between calls that
 * take a request object from createRequestObject and calls keyed by the bare numeric instance id.
 * batchDisposeCard and onDestroy unregister the listener and set it to null, so a later
 * getCardInfo registers anew.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.interactivecard.Callback;
import com.alibaba.android.dingtalk.interactivecard.CardChangeListener;
import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CardDataCenter;
import unnamed.CardFeatureSwitch;
import unnamed.FastJsonUtils;
import unnamed.AppLogger;
import unnamed.CardInfoData;
import unnamed.DingFeatureSwitch;

public class InteractiveCard extends Plugin {

    private final static String CHANNEL_NAME_INTERACTIVE_CARD = "interactive.card";
    private final static String EVENT_NAME_INTERACTIVE_CARD_CHANGE = "cardInfoChange";
    private final static String REQUEST_PARAM_KEY_CARD_IDS = "cardInstanceIds";
    private final static String REQUEST_PARAM_KEY_CARD_ID = "cardInstanceId";
    private final static String REQUEST_PARAM_KEY_CARD_ACTION = "cardAction";
    private final static String REQUEST_PARAM_KEY_CONVERSATION_ID = "cid";
    private final static String REQUEST_PARAM_KEY_CONTEXT = "context";
    /**
     * Created lazily on the first getCardInfo and reset to null when unregistered. Being non-null
     * is what stops a second registration.
     */
    private CardChangeListener mCardChangeListener;
    /**
     * Change-event channel, obtained together with the listener and kept after the listener is
     * dropped.
     */
    private IUniqueChannel mInteractiveCardChannel;

    @PluginAction(async = true)
    public ActionResponse getCardInfo(ActionRequest request) {
        try {
            // A missing or empty cardInstanceId is rejected before any lookup.
            if (!checkRequestParam(request, REQUEST_PARAM_KEY_CARD_ID)) {
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, " args is null"));
            }
            // optLong parses the id string; a value that cannot be converted becomes 0.
            long cid = request.args.optLong(REQUEST_PARAM_KEY_CARD_ID);

            if (mCardChangeListener == null) {
                mCardChangeListener = new CardChangeListener() {
                    @Override
                    public void onCardChanged(CardInfo cardInfo) {
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        AppLogger.log("JsApi", null, "card change:" + cardInfo);
                        List<CardInfo> cardInfoList = new ArrayList<>();
                        // A null card still publishes an event, but with an empty cardInfos list.
                        if (cardInfo != null) {
                            cardInfoList.add(cardInfo);
                        }
                        jsonObject.put("cardInfos", FastJsonUtils.toJsonObject(cardInfoList));
                        if (null != mInteractiveCardChannel) {
                            mInteractiveCardChannel.publish(EVENT_NAME_INTERACTIVE_CARD_CHANGE, false, jsonObject);
                        }
                    }
                };
                mInteractiveCardChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL_NAME_INTERACTIVE_CARD);
                CardDataCenter.getInstance().registerListener(mCardChangeListener);
            }
            CardInfo cardInfo = null;
            // With the switch on, the lookup uses the request object with its context map;
            // otherwise only the numeric id.
            if (CardFeatureSwitch.isEnabled()) {
                CardRequestObject cardRequestObject = createRequestObject(request);
                cardInfo = CardDataCenter.getInstance().getCardInfo(cardRequestObject);
            } else {
                cardInfo = CardDataCenter.getInstance().getCardInfo(cid);
            }
            JSONObject response = new JSONObject();
            // When no card is found the reply is still OK, with an empty object and no cardInfo
            // key.
            if (cardInfo != null) {
                // Copies chosen fields into CardInfoData so only those reach JS. localData is
                // exposed under both localData and localDataAlt with the same value.
                CardInfoData cardInfoData = new CardInfoData();
                if (cardInfo != null) {
                    cardInfoData.cardId = cardInfo.getCardId();
                    cardInfoData.appId = cardInfo.getAppId();
                    cardInfoData.widgetName = cardInfo.getWidgetName();
                    cardInfoData.data = cardInfo.getData();
                    cardInfoData.privateData = cardInfo.getPrivateData();
                    cardInfoData.cardVersion = cardInfo.getCardVersion();

                    cardInfoData.localData = cardInfo.getLocalData();
                    cardInfoData.localDataAlt = cardInfo.getLocalData();
                }

                // fastjson output is reparsed into org.json because the response object is
                // org.json.
                String jsonString = FastJsonUtils.toJsonObject(cardInfoData).toString();
                JSONObject jsonObject = new JSONObject(jsonString);
                response.put("cardInfo", jsonObject);
            }

            return new ActionResponse(ActionResponse.Status.OK, response);
        } catch (Exception e) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, e.getMessage()));
        }
    }

    /**
     * Builds the request from the id and a context map, using the map from
     * jsonObjectToMap(context) when it has entries. Otherwise the map is built from flat args.
     * Example: args {cardInstanceId:"12", platform:"im", cid:"c1"} with no context gives id 12 and
     * map distributePlatform=im, platformBizId="", cid=c1.
     */
    private CardRequestObject createRequestObject(ActionRequest request) {
        if (request.args == null) {
            return null;
        }
        long cid = request.args.optLong(REQUEST_PARAM_KEY_CARD_ID);
        JSONObject context = request.args.optJSONObject(REQUEST_PARAM_KEY_CONTEXT);
        Map<String, String> contextMap = jsonObjectToMap(context);
        AppLogger.log("JsApi", null, "card context:" + contextMap);
        if (contextMap == null || contextMap.isEmpty()) {
            String distributePlatform = request.args.optString("distributePlatform");
            // distributePlatform wins over platform when non-empty; either way the value is stored
            // under distributePlatform.
            String platform = TextUtils.isEmpty(distributePlatform)?request.args.optString("platform"):distributePlatform;
            String platformBizId = request.args.optString("platformBizId");
            String cid1 = request.args.optString(REQUEST_PARAM_KEY_CONVERSATION_ID);
            contextMap = new HashMap<>();
            contextMap.put("distributePlatform", platform);
            contextMap.put("platformBizId", platformBizId);
            contextMap.put("cid", cid1);
        }
        return CardRequestObject.createObject(cid, contextMap);
    }

    @PluginAction(async = true)
    public ActionResponse sendAction(final ActionRequest req) {

        try {
            // Same id check as getCardInfo; without it cid would silently read as 0.
            if (!checkRequestParam(req, REQUEST_PARAM_KEY_CARD_ID)) {
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, " args is null"));
            }
            long cid = req.args.optLong(REQUEST_PARAM_KEY_CARD_ID);

            JSONObject cardAction = req.args.optJSONObject(REQUEST_PARAM_KEY_CARD_ACTION);

            // A missing cardAction, or a null result from parsing it, ends in ERROR with code 2.
            if (cardAction != null) {
                com.alibaba.fastjson.JSONObject jsonObject = FastJsonUtils.parseObject(cardAction.toString());
                if (jsonObject != null) {
                    // With the switch on, the update is async: the reply comes through the
                    // Callback and furtherResponse is returned. With it off, updateCardData runs
                    // by id and OK is returned at once.
                    if (CardFeatureSwitch.isEnabled()) {
                        CardRequestObject cardRequestObject = createRequestObject(req);
                        CardDataCenter.getInstance().updateCard(cardRequestObject, jsonObject, new Callback<CardInfo>() {
                            @Override
                            public void onSuccess(CardInfo cardInfo) {

                                AppLogger.log("JsApi", null, "update card success:" + cardInfo);
                                JSONObject result = new JSONObject();
                                try {
                                    // A serialization failure is only logged; success is still
                                    // sent, then with a result object lacking cardInfo.
                                    result.put("cardInfo", new JSONObject(FastJsonUtils.toJsonObject(cardInfo).toString()));
                                } catch (Exception e) {
                                    AppLogger.log("JsApi", null, "json error:" + e.getMessage());
                                }
                                success(result, req.callbackId);
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                AppLogger.log("JsApi", null, "fail, code" + code + ", reason:" + msg);
                                // The code and message from the callback are passed to JS
                                // unchanged.
                                fail(buildErrorResult(code, msg), req.callbackId);
                            }
                        });
                        return ActionResponse.furtherResponse();
                    } else {
                        CardDataCenter.getInstance().updateCardData(cid, jsonObject);
                        return new ActionResponse(ActionResponse.Status.OK);
                    }
                } else {
                    return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, " jsonObject is null"));
                }
            } else {
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, " cardAction is null"));
            }
        } catch (Exception e) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, e.getMessage()));
        }
    }

    @PluginAction(async = true)
    public ActionResponse batchDisposeCard(ActionRequest request) {
        try {
            if (!checkRequestParam(request, REQUEST_PARAM_KEY_CARD_IDS)) {
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, " args is null"));
            }

            // Entries convert through optLong, so non-numeric ones become 0, and a missing array
            // yields an empty list.
            JSONArray cardArray = request.args.optJSONArray(REQUEST_PARAM_KEY_CARD_IDS);
            List<Long> cids = arrayToLongList(cardArray);
            CardDataCenter.getInstance().disposeCardById(cids);
            // Disposing any batch also drops the change listener, so change events stop until the
            // next getCardInfo.
            if (mCardChangeListener != null) {
                CardDataCenter.getInstance().unregisterListener(mCardChangeListener);
                mCardChangeListener = null;
            }
            return new ActionResponse(ActionResponse.Status.OK);
        } catch (Exception e) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, e.getMessage()));
        }
    }

    @Override
    public void onDestroy() {
        // The listener is released on destroy only when DingFeatureSwitch is enabled.
        if (mCardChangeListener != null && DingFeatureSwitch.isEnabled()) {
            CardDataCenter.getInstance().unregisterListener(mCardChangeListener);
            mCardChangeListener = null;
        }
    }

    /**
     * Checks whichever key is passed in, cardInstanceId or cardInstanceIds. It returns true only
     * when args exist and optString of that key is non-empty.
     */
    private boolean checkRequestParam(ActionRequest request, String cardInstanceId) {
        if (request == null || request.args == null) {
            AppLogger.log("JsApi", null, "checkRequestParam req or args is null");
            return false;
        }
        String conversationId = request.args.optString(cardInstanceId);

        if (TextUtils.isEmpty(conversationId)) {
            AppLogger.log("JsApi", null, "checkRequestParam cid is empty");
            return false;
        }
        return true;
    }

    /**
     * Always returns a new list, empty for null input, in array order.
     */
    private List<Long> arrayToLongList(JSONArray cardArray) {
        List<Long> cids = new ArrayList<>();
        if (cardArray != null) {
            for (int i = 0; i < cardArray.length(); i++) {
                cids.add(cardArray.optLong(i));
            }
        }
        return cids;
    }
}
