package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: the meeting whose minutes document is asked for.
 */
public class MoziMinutesDocReqModel {
    @FieldId(1)
    public String conferenceId;
}
