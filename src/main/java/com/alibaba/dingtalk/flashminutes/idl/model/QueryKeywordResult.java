package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: query keyword result.
 */
public class QueryKeywordResult {
}
