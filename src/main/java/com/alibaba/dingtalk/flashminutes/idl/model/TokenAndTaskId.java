package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: token and task id.
 */
public class TokenAndTaskId {
}
