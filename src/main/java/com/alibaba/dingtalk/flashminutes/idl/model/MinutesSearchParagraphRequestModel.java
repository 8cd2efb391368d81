package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes search paragraph request model.
 */
public class MinutesSearchParagraphRequestModel {
}
