package com.alibaba.wukong.idl.im.models;

/** The server's answer to a safety check before the members change: the token that lets the change through. */
public class PreJoinGroupSafeCheckRespModel {
    public String token;
    /** "WARNED" or "BLOCKED" when joining needs a warning or is refused, and the message template. */
    public String resultCode;
    public String warningMsgTpl;
}
