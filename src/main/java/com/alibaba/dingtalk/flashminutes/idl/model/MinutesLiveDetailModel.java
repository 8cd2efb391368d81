package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes live detail model.
 */
public class MinutesLiveDetailModel {
}
