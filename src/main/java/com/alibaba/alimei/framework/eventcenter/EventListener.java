package com.alibaba.alimei.framework.eventcenter;

import unnamed.EventMessage;

/** Told of the mail SDK's events of the types it registered for. */
public interface EventListener {
    void onEvent(EventMessage eventMessage);
}
