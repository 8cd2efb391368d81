package com.alibaba.alimei.restfulapi.data.contact;

/** A POP account collected into the mail account: its address. */
public class PopAccounts {
    private String popAccount;

    public PopAccounts(String popAccount) {
        this.popAccount = popAccount;
    }

    public String getPopAccount() {
        return popAccount;
    }
}
