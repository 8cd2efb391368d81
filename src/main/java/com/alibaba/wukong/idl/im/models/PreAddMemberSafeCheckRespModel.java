package com.alibaba.wukong.idl.im.models;

/** The server's answer to a safety check before the members change: the token that lets the change through. */
public class PreAddMemberSafeCheckRespModel {
    public String token;
    /** "WARNED" or "BLOCKED" when the change needs a warning or is refused; the people it is about and the message template. */
    public String resultCode;
    public String warningMsgTpl;
    public java.util.List<Long> suspiciousInvitees;
    public java.util.List<Long> blockedInvitees;
}
