package com.alibaba.alimei.idl.model;

/** A push that an org mailbox assignment was taken back: the mailbox. */
public class MailCancelAssiginPushModel {
    public String assignEmail;
}
