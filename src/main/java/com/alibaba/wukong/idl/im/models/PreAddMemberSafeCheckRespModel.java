package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** The server's answer to a safety check before the members change: the token that lets the change through. */
public class PreAddMemberSafeCheckRespModel {
    @FieldId(1)
    public String token;
    /** "WARNED" or "BLOCKED" when the change needs a warning or is refused; the people it is about and the message template. */
    @FieldId(2)
    public String resultCode;
    @FieldId(3)
    public String warningMsgTpl;
    @FieldId(4)
    public java.util.List<Long> suspiciousInvitees;
    @FieldId(5)
    public java.util.List<Long> blockedInvitees;
}
