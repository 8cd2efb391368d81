package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: query brief info response.
 */
public class QueryBriefInfoResponse {
}
