package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes live create response.
 */
public class MinutesLiveCreateResponse {
}
