package com.alibaba.android.dingtalkim.session.header;

import unnamed.HeaderSlot;
import unnamed.SessionHeaderHolder;

/**
 * The headers shown above the session list, one a slot, in the slots' order.
 */
public interface ISessionHeaderManager {
    void addHeaderView(HeaderSlot slot);

    void removeHeaderView(HeaderSlot slot);

    /** Shows the slot's header with the data its holder shows. */
    void addHeaderView(HeaderSlot slot, Object data);

    /** The holder of the slot's header while it is shown; null when not. */
    SessionHeaderHolder getHeaderHolder(HeaderSlot slot);

    /** Removes the header of the kind's slot. */
    default void removeHeaderView(unnamed.Header header) {
        removeHeaderView(header.slot);
    }
}
