package com.alibaba.alimei.restfulapi.data.contact;

import java.util.List;

/**
 * The account's own card: its address, the name its mails show, its signature, the default
 * sender and its aliases.
 */
public class UserSelfContact {

    public String email;
    public String displayName;
    public String signature;
    public String defSendMail;
    public List<String> aliases;
}
