package com.alibaba.alimei.restfulapi.response.data.itemsupdate;

import com.alibaba.alimei.restfulapi.data.contact.ContactItem;

import java.util.List;

/**
 * An items update's answer for contacts: the folder's new sync key and the contacts as they now
 * stand.
 */
public class ContactsUpdateResult {

    public String syncKey;
    public List<ContactItem> contacts;
}
