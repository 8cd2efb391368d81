package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: biz minutes count.
 */
public class BizMinutesCount {
}
