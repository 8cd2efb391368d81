package com.alibaba.lightapp.runtime.miniapp.channel;

import com.alibaba.fastjson.JSONObject;

/** A named event channel of the mini apps: subscribers by event, and publishing (sticky or not). */
public interface IUniqueChannel {
    void subscribe(String eventName, boolean sticky, IUniSubscriber subscriber);

    void unsubscribe(String eventName, IUniSubscriber subscriber);

    void publish(String eventName, boolean sticky, JSONObject data);
}
