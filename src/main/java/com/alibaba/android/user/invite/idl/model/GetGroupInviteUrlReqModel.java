package com.alibaba.android.user.invite.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL request for a group's invite link: the group and the places (origins) the link is shared from.
 */
public final class GetGroupInviteUrlReqModel {
    @FieldId(1)
    public String cid;

    @FieldId(2)
    public List<Integer> originList;
}
