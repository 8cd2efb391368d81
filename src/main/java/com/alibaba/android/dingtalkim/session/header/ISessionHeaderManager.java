package com.alibaba.android.dingtalkim.session.header;

import unnamed.HeaderSlot;

/**
 * The headers shown above the session list, one a slot, in the slots' order.
 */
public interface ISessionHeaderManager {
    void addHeaderView(HeaderSlot slot);

    void removeHeaderView(HeaderSlot slot);
}
