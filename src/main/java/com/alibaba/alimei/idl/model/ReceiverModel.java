package com.alibaba.alimei.idl.model;

/** A mail receiver the mail server found: the e-mail, its readable form and the name to show. */
public class ReceiverModel {
    public String email;
    public String decEmail;
    public String nick;
}
