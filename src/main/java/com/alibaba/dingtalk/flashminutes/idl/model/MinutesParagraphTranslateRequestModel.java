package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes paragraph translate request model.
 */
public class MinutesParagraphTranslateRequestModel {
}
