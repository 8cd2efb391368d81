package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes search paragraph response model.
 */
public class MinutesSearchParagraphResponseModel {
}
