package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: the recording created, with the token its audio is sent under.
 */
public class CreateFlashMinutesResponse {
    @FieldId(1)
    public String token;
    @FieldId(2)
    public Long taskId;
}
