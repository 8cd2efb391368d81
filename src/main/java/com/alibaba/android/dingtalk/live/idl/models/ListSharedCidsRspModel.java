package com.alibaba.android.dingtalk.live.idl.models;

/** The server's answer, as sent. */
public class ListSharedCidsRspModel {
}
