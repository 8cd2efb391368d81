package com.alibaba.android.user.manager.header;

/** The headers a contact list can show above its rows. */
public enum HeaderType {
    /** Asks to set a manager for a department that has none. */
    CONTACT_GUIDE_SET_MANAGER
}
