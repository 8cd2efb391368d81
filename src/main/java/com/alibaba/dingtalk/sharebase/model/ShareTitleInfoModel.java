package com.alibaba.dingtalk.sharebase.model;

public class ShareTitleInfoModel {
}
