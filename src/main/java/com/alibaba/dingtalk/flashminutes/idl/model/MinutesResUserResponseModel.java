package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes res user response model.
 */
public class MinutesResUserResponseModel {
}
