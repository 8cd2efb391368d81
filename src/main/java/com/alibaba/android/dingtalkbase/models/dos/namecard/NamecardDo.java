package com.alibaba.android.dingtalkbase.models.dos.namecard;

/**
 * A person's name card as a chat message carries it.
 */
public class NamecardDo {
    public long uid;
    public String name;
    public String phone;
    public String avatarMediaId;

    @Override
    public String toString() {
        return phone == null ? name : name + " " + phone;
    }
}
