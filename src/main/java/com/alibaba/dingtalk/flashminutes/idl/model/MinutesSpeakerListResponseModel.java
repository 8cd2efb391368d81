package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes speaker list response model.
 */
public class MinutesSpeakerListResponseModel {
}
