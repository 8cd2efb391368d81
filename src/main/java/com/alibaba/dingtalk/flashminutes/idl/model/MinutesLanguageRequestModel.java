package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes language request model.
 */
public class MinutesLanguageRequestModel {
}
