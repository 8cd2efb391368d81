package com.alibaba.lightapp.runtime.miniapp.channel;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named channel between the mini-apps and the app: subscribers of an event get what is published
 * on it.
 */
public class IUniqueChannel {
    private final String name;
    private final Map<String, List<IUniSubscriber>> subscribers = new ConcurrentHashMap<>();

    public IUniqueChannel(String name) {
        this.name = name;
    }

    public void subscribe(String event, boolean sync, IUniSubscriber subscriber) {
        List<IUniSubscriber> list = subscribers.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscribers.put(event, list);
        }
        list.add(subscriber);
    }

    public void unsubscribe(String event, IUniSubscriber subscriber) {
        List<IUniSubscriber> list = subscribers.get(event);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public void publish(String event, String appId, JSONObject message) {
        List<IUniSubscriber> list = subscribers.get(event);
        if (list != null) {
            for (IUniSubscriber subscriber : list) {
                subscriber.handleEvent(name, appId, true, event, message);
            }
        }
    }
}
