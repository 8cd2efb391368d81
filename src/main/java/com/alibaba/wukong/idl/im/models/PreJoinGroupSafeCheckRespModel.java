package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** The server's answer to a safety check before the members change: the token that lets the change through. */
public class PreJoinGroupSafeCheckRespModel {
    @FieldId(1)
    public String token;
    /** "WARNED" or "BLOCKED" when joining needs a warning or is refused, and the message template. */
    @FieldId(2)
    public String resultCode;
    @FieldId(3)
    public String warningMsgTpl;
}
