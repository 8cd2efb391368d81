package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes paragraph mark update request model.
 */
public class MinutesParagraphMarkUpdateRequestModel {
}
