package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: pre response.
 */
public class PreResponse {
}
