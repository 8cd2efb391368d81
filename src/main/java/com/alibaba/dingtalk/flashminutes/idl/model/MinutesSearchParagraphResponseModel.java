package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: the paragraphs (by their ids) where a keyword stands.
 */
public class MinutesSearchParagraphResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public java.util.List<Long> data;
}
