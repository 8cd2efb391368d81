package com.alibaba.alimei.restfulapi.data.contact;

/** An SMTP account the mail account may send from: its address. */
public class SmtpAccounts {
    private String smtpAccounts;

    public SmtpAccounts(String smtpAccounts) {
        this.smtpAccounts = smtpAccounts;
    }

    public String getSmtpAccounts() {
        return smtpAccounts;
    }
}
