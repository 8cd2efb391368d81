package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

/**
 * The account's display name in its mails and its signature.
 */
public class PersonalInfo {

    public String mailDisplayName;
    public String signature;

    public PersonalInfo(String mailDisplayName, String signature) {
        this.mailDisplayName = mailDisplayName;
        this.signature = signature;
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}
