package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: generate token response.
 */
public class GenerateTokenResponse {
}
