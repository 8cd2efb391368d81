package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.User;

/** A member of a conversation as the server listed it: the person's open id and role. */
public class MemberImpl implements Member, User {
    private final long mOpenId;
    private final RoleType mRoleType;

    public MemberImpl(long openId, RoleType roleType) {
        mOpenId = openId;
        mRoleType = roleType;
    }

    @Override
    public User user() {
        return this;
    }

    @Override
    public RoleType roleType() {
        return mRoleType;
    }

    @Override
    public long openId() {
        return mOpenId;
    }
}
