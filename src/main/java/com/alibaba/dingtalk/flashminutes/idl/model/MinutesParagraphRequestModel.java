package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes paragraph request model.
 */
public class MinutesParagraphRequestModel {
}
