package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes batch log params.
 */
public class MinutesBatchLogParams {
}
