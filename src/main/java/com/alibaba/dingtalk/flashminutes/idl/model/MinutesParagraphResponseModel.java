package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of the minutes server: minutes paragraph response model (the paragraphs and the
 * language they are in).
 */
public class MinutesParagraphResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    /** The paragraphs: each one's text and its start and end in the record (ms). */
    @FieldId(3)
    public List<StableResult> itemList;
    @FieldId(4)
    public String lang;
}
