package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes key words translate request model.
 */
public class MinutesKeyWordsTranslateRequestModel {
}
