package com.alibaba.alimei.contact.model;

import com.alibaba.alimei.restfulapi.data.contact.PopAccounts;
import com.alibaba.alimei.restfulapi.data.contact.SmtpAccounts;

import java.util.List;

/** The signed-in mail account's own card: its default sender, its aliases and its extra accounts. */
public class UserSelfContactModel {
    /** The address mails are sent from by default, null for the account's own. */
    public String defSendMail;
    public List<String> aliases;
    public List<PopAccounts> popAccounts;
    public List<SmtpAccounts> smtpAccounts;
}
