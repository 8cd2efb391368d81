package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/**
 * The members of a conversation (group or single chat).
 */
public class ConversationMembersInfo {
    public List<UserIdentityObject> mUserIdentityObjectList;
}
