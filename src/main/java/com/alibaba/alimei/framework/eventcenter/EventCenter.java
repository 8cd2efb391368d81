package com.alibaba.alimei.framework.eventcenter;

import unnamed.AlimeiEventCenter;
import unnamed.EventMessage;

/**
 * The event centre the mail SDK's tasks post to: each event goes to the listeners of its type on the SDK's
 * event centre (AlimeiEventCenter), as it stands when posted.
 */
public class EventCenter {

    public void postEventMessage(EventMessage message) {
        AlimeiEventCenter.getDefault().postEvent(message);
    }
}
