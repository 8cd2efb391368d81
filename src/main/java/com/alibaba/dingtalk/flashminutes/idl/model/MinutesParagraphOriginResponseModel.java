package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes paragraph origin response model.
 */
public class MinutesParagraphOriginResponseModel {
}
