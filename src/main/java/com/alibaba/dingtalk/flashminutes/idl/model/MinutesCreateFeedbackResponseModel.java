package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * IDL model of the minutes server: minutes create feedback response model.
 */
public class MinutesCreateFeedbackResponseModel {
}
