package com.alibaba.lightapp.runtime.miniapp.channel;

import com.alibaba.fastjson.JSONObject;

/** Subscriber of a mini-app channel: gets each event published on it. */
public interface IUniSubscriber {
    void handleEvent(String channelName, String eventName, boolean sticky, String timestamp, JSONObject data);
}
