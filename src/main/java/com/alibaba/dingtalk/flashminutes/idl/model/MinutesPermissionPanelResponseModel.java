package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes permission panel response model.
 */
public class MinutesPermissionPanelResponseModel {
}
