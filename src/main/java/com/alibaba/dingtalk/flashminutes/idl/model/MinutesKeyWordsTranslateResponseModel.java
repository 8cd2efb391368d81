package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of the minutes server: minutes key words translate response model (each keyword with
 * its translation).
 */
public class MinutesKeyWordsTranslateResponseModel {
    @FieldId(1)
    public Integer statusCode;
    @FieldId(2)
    public String message;
    @FieldId(3)
    public List<MinutesKeyWordModel> keywords;
}
