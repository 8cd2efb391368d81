package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes key words translate request model (a record's keywords,
 * translated from sourceLang into targetLang).
 */
public class MinutesKeyWordsTranslateRequestModel {
    @FieldId(1)
    public Long taskId;
    @FieldId(2)
    public String creator;
    @FieldId(3)
    public String sourceLang;
    @FieldId(4)
    public String targetLang;
}
