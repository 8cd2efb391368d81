package com.alibaba.android.dingtalk.live.idl.models;

/** An anchor of a group's lives, as sent. */
public class AnchorModel {
}
