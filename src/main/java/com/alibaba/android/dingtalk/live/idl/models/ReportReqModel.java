package com.alibaba.android.dingtalk.live.idl.models;

/** The request, as sent. */
public class ReportReqModel {
}
