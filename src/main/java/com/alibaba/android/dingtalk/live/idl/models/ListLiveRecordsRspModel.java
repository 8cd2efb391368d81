package com.alibaba.android.dingtalk.live.idl.models;

public class ListLiveRecordsRspModel {
}
