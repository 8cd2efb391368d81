package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: query uid minutes response.
 */
public class QueryUidMinutesResponse {
}
