package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes speaker list request model.
 */
public class MinutesSpeakerListRequestModel {
}
