package com.alibaba.alimei.restfulapi.parser.itemsupdate;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.ContactsUpdateResult;

/**
 * Reads an update's answer for contacts: the folder's new sync key and the contacts.
 */
public class ContactsUpdateParser extends ItemsFolderParser<ContactsUpdateResult> {

    public ContactsUpdateParser() {
        super(ContactsUpdateResult.class);
    }
}
