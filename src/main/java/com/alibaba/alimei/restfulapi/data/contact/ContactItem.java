package com.alibaba.alimei.restfulapi.data.contact;

/**
 * One of the account's mail contacts: its id on the server, name and e-mail.
 */
public class ContactItem {

    public String itemId;
    public String name;
    public String email;
}
