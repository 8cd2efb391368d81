package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: the answer to a feedback.
 */
public class MinutesCreateFeedbackResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
}
