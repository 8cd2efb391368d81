package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes language response model.
 */
public class MinutesLanguageResponseModel {
}
