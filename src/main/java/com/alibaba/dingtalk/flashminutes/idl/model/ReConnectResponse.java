package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: re connect response.
 */
public class ReConnectResponse {
    @FieldId(1)
    public Long recordId;
    @FieldId(2)
    public String stickyInfo;
}
