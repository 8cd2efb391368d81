package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: query brief info request.
 */
public class QueryBriefInfoRequest {
}
