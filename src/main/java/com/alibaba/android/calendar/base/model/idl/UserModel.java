package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * A person on an event: the organizer or an attendee, with their answer.
 */
public class UserModel implements Serializable {
    public Long uid;
    public String name;
    public String email;
    /** The person's answer to the invitation. */
    public Integer status;

    @Override
    public String toString() {
        return "UserModel{uid=" + uid + ", status=" + status + '}';
    }
}
