package com.alibaba.dingtalk.tango.im.model;

public class DtConversationModel {
}
