package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: query play info.
 */
public class QueryPlayInfo {
}
