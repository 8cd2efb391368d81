package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes link request model.
 */
public class MinutesLinkRequestModel {
}
