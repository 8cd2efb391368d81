package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;

/**
 * A phone conference as the conference service sends it; code is the service's answer code (200 is ok).
 */
public class ConferenceModel {
    @FieldId(1)
    public Integer code;
    @FieldId(2)
    public Long conferenceId;
    @FieldId(3)
    public Long callerId;
    @FieldId(4)
    public String callerNick;
    @FieldId(5)
    public Long calleeId;
    @FieldId(6)
    public Integer status;
}
