package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: a keyword of a record and its translation.
 */
public class MinutesKeyWordModel {
    @FieldId(1)
    public String originalWord;
    @FieldId(2)
    public String translatedWord;
}
