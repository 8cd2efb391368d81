package com.alibaba.android.dingtalkim.plugin.impl.paygroup.member;

/**
 * How the people picked for a pay group come in: added free, or sent a link to pay and join.
 */
public enum AddMemberTypeEnum {
    FreeAdd,
    Invite2Pay
}
