package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * A phone conference as the conference service sends it; code is the service's answer code (200 is ok).
 */
public class ConferenceModel {
    public Integer code;
    public Long conferenceId;
    public Long callerId;
    public String callerNick;
    public Long calleeId;
    public Integer status;
}
