package com.alibaba.wukong.idl.im.models;

/** The group to apply to, and the qr code that led there (null without one). */
public class CanApplyJoinGroupModel {
    public String conversationId;
    public String code;
}
