package com.alibaba.alimei.restfulapi.response.data.itemssync;

import com.alibaba.alimei.restfulapi.data.contact.ContactItem;

import java.util.List;

/**
 * An items sync's answer for the account's blocked senders: the folder's new sync key and its items; none
 * when the client's sync key is already the newest.
 */
public class SyncBlackContactResult {

    public String syncKey;
    public List<ContactItem> contacts;
}
