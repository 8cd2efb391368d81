package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes paragraph translate request model (a page of a record's
 * paragraphs from startTime on, translated from sourceLang into targetLang).
 */
public class MinutesParagraphTranslateRequestModel {
    @FieldId(1)
    public Long taskId;
    @FieldId(2)
    public Long startTime;
    @FieldId(3)
    public String creator;
    @FieldId(4)
    public Long uuid;
    @FieldId(5)
    public Integer pageSize;
    @FieldId(6)
    public String sourceLang;
    @FieldId(7)
    public String targetLang;
}
