package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: upload request.
 */
public class UploadRequest {
    @FieldId(1)
    public String token;
    @FieldId(2)
    public Long recordId;
    @FieldId(3)
    public String audioContent;
    @FieldId(4)
    public Long fragNum;
}
