package com.alibaba.alimei.sdk.model;

/** The extended header of a mail, sent along when its attachment is saved elsewhere. */
public class MailExtendHeaderModel {

    public String messageId;
}
