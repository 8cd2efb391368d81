package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: mozi minutes doc result model.
 */
public class MoziMinutesDocResultModel {
}
