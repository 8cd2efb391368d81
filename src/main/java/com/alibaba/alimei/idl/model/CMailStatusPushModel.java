package com.alibaba.alimei.idl.model;

/** A mail status push (types 8, 9, 10): the mailbox it is about. */
public class CMailStatusPushModel {
    public String email;
}
