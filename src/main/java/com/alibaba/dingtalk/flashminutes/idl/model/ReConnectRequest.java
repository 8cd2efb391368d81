package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: re connect request.
 */
public class ReConnectRequest {
}
