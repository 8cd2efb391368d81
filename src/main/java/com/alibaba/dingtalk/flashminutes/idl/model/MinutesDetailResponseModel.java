package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes detail response model.
 */
public class MinutesDetailResponseModel {
}
