package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: a person's score of a record's transcript.
 */
public class MinutesCreateFeedbackRequestModel {
    @FieldId(1)
    public Long taskId;
    @FieldId(2)
    public Integer score;
}
