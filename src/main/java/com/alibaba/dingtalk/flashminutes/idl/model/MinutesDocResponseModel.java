package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes doc response model.
 */
public class MinutesDocResponseModel {
}
