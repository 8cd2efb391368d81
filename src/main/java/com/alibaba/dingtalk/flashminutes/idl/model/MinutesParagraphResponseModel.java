package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes paragraph response model.
 */
public class MinutesParagraphResponseModel {
}
