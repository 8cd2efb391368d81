/*
 * Carries a named control event, its argument map and the sender object that raised it.
 */
package com.taobao.android.dinamicx.widget.event;

import android.text.TextUtils;

import java.util.Map;

public class DXControlEvent {
    public String eventName;
    public Map<Object, Object> args;
    public Object sender;

    public DXControlEvent() {
    }

    public Object getSender() {
        return sender;
    }

    public void setSender(Object sender) {
        this.sender = sender;
    }

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the static argument type
     * is DXControlEvent; args are ignored, a null or empty name never matches, and the senders
     * must be the same reference.
     */
    public boolean equals(DXControlEvent object) {
        if (object == null) {
            return false;
        }

        if (!TextUtils.isEmpty(eventName) && eventName.equals(object.eventName) &&
                sender == object.sender) {
            return true;
        } else {
            return false;
        }
    }

}
