package com.alibaba.doraemon.eventbus;

import unnamed.CallbackProxyFactory;

/**
 * The event artifact ("EVENTBUTLER"): hands out callbacks bound to the screen that made them.
 */
public class EventButler {

    public <T> T newCallback(T callback, Class<?> type, Object owner) {
        return CallbackProxyFactory.create(callback, type, owner);
    }
}
