package com.alibaba.wukong.idl.im.models;

/** A group qr code to check, and where it was shared from. */
public class VerifyModel {
    public String code;
    public Integer origin;
}
