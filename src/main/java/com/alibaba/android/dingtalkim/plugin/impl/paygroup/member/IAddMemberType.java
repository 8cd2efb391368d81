package com.alibaba.android.dingtalkim.plugin.impl.paygroup.member;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * One way of bringing the people picked (their uids) into a pay group.
 */
public interface IAddMemberType {
    void addMember(Activity activity, Conversation conversation, List<Long> uids);
}
