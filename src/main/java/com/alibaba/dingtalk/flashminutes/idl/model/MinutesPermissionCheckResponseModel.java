package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes permission check response model.
 */
public class MinutesPermissionCheckResponseModel {
}
