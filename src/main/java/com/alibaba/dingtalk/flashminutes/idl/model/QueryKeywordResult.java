package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: query keyword result.
 */
public class QueryKeywordResult {
    @com.selrovel.idl.FieldId(1)
    public java.util.List<String> keywords;
}
