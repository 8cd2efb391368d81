package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes eam multi user model.
 */
public class MinutesEamMultiUserModel {
}
