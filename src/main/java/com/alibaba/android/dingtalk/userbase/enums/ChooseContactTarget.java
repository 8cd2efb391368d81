package com.alibaba.android.dingtalk.userbase.enums;

/**
 * What the member picker chooses people for (its "TARGET" argument).
 */
public enum ChooseContactTarget {
    ADD_GROUP_MEMBER
}
