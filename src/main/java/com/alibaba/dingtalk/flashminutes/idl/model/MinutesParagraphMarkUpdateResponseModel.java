package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes paragraph mark update response model.
 */
public class MinutesParagraphMarkUpdateResponseModel {
}
