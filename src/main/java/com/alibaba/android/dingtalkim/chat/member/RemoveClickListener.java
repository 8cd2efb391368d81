package com.alibaba.android.dingtalkim.chat.member;

import unnamed.MemberItem;

/**
 * Told when a chosen member is taken off the selection.
 */
public interface RemoveClickListener {
    void remove(MemberItem item);
}
