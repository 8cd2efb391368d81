package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes list request model.
 */
public class MinutesListRequestModel {
}
