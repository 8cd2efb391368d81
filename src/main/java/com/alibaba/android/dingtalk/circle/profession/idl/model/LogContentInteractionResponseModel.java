package com.alibaba.android.dingtalk.circle.profession.idl.model;

public class LogContentInteractionResponseModel {
}
