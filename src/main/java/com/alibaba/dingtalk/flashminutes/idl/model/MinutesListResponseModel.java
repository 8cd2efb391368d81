package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes list response model.
 */
public class MinutesListResponseModel {
}
