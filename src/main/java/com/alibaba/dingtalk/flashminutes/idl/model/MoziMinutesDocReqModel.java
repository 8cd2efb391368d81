package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: mozi minutes doc req model.
 */
public class MoziMinutesDocReqModel {
}
