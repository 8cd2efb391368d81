package com.alibaba.android.user.invite.idl.model;

import com.selrovel.idl.FieldId;

import java.util.Map;

/**
 * IDL answer with a group's invite link, and the link for each origin asked for.
 */
public final class GetGroupInviteUrlRspModel {
    @FieldId(1)
    public String inviteUrl;

    @FieldId(2)
    public Map<Integer, String> inviteUrlByOrigin;
}
