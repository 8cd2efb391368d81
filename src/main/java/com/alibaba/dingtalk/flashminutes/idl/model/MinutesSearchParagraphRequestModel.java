package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: search of a keyword in the paragraphs of a record.
 */
public class MinutesSearchParagraphRequestModel {
    @FieldId(1)
    public String keyword;
    @FieldId(2)
    public Long taskId;
    @FieldId(3)
    public String creator;
    @FieldId(4)
    public String sourceLang;
    @FieldId(5)
    public String currentLang;
}
