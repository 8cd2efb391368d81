package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes create feedback request model.
 */
public class MinutesCreateFeedbackRequestModel {
}
