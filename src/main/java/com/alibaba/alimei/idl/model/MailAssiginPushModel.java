package com.alibaba.alimei.idl.model;

/** A push that an org mailbox was assigned to the person: the mailbox and the org's id. */
public class MailAssiginPushModel {
    public String assignEmail;
    public String oid;
}
