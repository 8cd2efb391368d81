package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: pre response.
 */
public class PreResponse {
    @FieldId(1)
    public Long recordId;
    @FieldId(2)
    public String stickInfo;
}
