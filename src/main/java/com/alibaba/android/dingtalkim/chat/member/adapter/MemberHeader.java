package com.alibaba.android.dingtalkim.chat.member.adapter;

/** The rows of the group member list that are not members, each with its own view type. */
public enum MemberHeader {
    DEFAULT(0),
    AT_ALL(1),
    AT_CURRENT_ALL(2),
    AT_ROLE(3),
    SELECT_ALL(4),
    TOP_EMPTY_DIVIDER(5);

    public final int type;

    MemberHeader(int type) {
        this.type = type;
    }
}
