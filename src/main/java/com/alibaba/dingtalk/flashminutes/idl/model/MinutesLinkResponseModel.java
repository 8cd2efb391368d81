package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes link response model.
 */
public class MinutesLinkResponseModel {
}
