package com.alibaba.alimei.restfulapi.request.data;

/**
 * The user a mail-system request is made for: its name and its key.
 */
public class MMSUser {

    public String name;
    public String key;

    public MMSUser(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
