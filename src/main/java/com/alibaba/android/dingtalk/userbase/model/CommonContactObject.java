package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A contact the person keeps in common use: a user with the name the person gave them.
 */
public class CommonContactObject implements Serializable {
    public long uid;
    public String name;
    public String orgName;
    public String orgTitle;
    /** When the person last had to do with the contact (0: never yet, a contact seeded from their org). */
    public long modifyTime;
}
