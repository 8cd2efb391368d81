/*
 * Relays watermark requests from a light-app page over a shared channel. Setting publishes the
 * caller's arguments and answers at once. Getting publishes an empty request and answers later,
 * when the channel delivers a callback event. onCreate must run first, because it obtains the
 * channel and subscribes the listener, and without a channel both actions fail. The pending
 * callback id is kept in one field, so the reply always goes to the most recent get request.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import org.json.JSONException;

public class WatermarkCamera extends Plugin {
    private IUniqueChannel mUniqueChannel;
    private final static String CHANNEL_NAMESPACE = "watermark_photo";
    private final static String EVENT_NAME_SET_WATER_DATA = "setWatermarkWidget";
    private final static String EVENT_NAME_GET_WATER_DATA = "getWatermarkData";
    private final static String EVENT_NAME_GET_WATER_DATA_CALLBACK = "getWatermarkDataCallBack";

    /**
     * Callback id of the latest getWatermarkInfo call. It is null before the first call and again
     * after onDestroy, and while it is null any incoming data is dropped.
     */
    private String mGetWaterMarkCallbackId;

    @Override
    public void onCreate() {
        super.onCreate();
        mUniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(CHANNEL_NAMESPACE);
        if (mUniqueChannel != null) {
            // Subscribing once here, not per call, lets every callback event reach mUniSubscriber
            // for the plugin's whole lifetime.
            mUniqueChannel.subscribe(EVENT_NAME_GET_WATER_DATA_CALLBACK, false, mUniSubscriber);
        }
    }

    @PluginAction(async = true)
    public ActionResponse setWatermarkInfo(ActionRequest actionRequest) {
        if (null == actionRequest) {
            return new ActionResponse(ActionResponse.Status.ERROR, "params error");
        }
        if (null == mUniqueChannel) {
            return new ActionResponse(ActionResponse.Status.ERROR, "inner error");
        }

        try {
            // Round-trips the org.json args through their string form to get the fastjson
            // JSONObject that publish takes.
            JSONObject jsonRequest = JSONObject.parseObject(actionRequest.args.toString());
            mUniqueChannel.publish(EVENT_NAME_SET_WATER_DATA, false, jsonRequest);
            return new ActionResponse(ActionResponse.Status.OK);

        } catch (Throwable e) {
            // Catching Throwable turns any failure, including a parse error, into an error
            // response that carries the exception's message.
            return new ActionResponse(ActionResponse.Status.ERROR, "inner error" + e.getMessage());
        }

    }

    @PluginAction(async = true)
    public ActionResponse getWatermarkInfo(ActionRequest actionRequest) {
        if (null == actionRequest) {
            return new ActionResponse(ActionResponse.Status.ERROR, "params error");
        }
        if (null == mUniqueChannel) {
            return new ActionResponse(ActionResponse.Status.ERROR, "inner error");
        }
        // no need request
        mGetWaterMarkCallbackId = actionRequest.callbackId;
        // The request body is empty; the data comes back later as a callback event, which is why
        // furtherResponse is returned instead of a result.
        mUniqueChannel.publish(EVENT_NAME_GET_WATER_DATA, false, new JSONObject());
        return ActionResponse.furtherResponse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the id before unsubscribing makes any event still in flight a no-op.
        mGetWaterMarkCallbackId = null;
        if (mUniqueChannel != null) {
            mUniqueChannel.unsubscribe(EVENT_NAME_GET_WATER_DATA_CALLBACK, mUniSubscriber);
        }
    }

    private final IUniSubscriber mUniSubscriber = new IUniSubscriber() {
        @Override
        public void handleEvent(String namespace, String eventName, boolean flag, String extra, JSONObject jsonObject) {
            if (mGetWaterMarkCallbackId == null) {
                return;
            }
            try {
                // Serializes the fastjson payload and reparses it as org.json, because success
                // takes that type; a JSONException is reported with fail on the same callback id.
                success(new org.json.JSONObject(jsonObject.toJSONString()), mGetWaterMarkCallbackId);
            } catch (JSONException e) {
                fail("inner error:" + e.getMessage(), mGetWaterMarkCallbackId);
            }
        }
    };
}
