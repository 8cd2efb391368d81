package com.alibaba.alimei.restfulapi.response.data;

import com.alibaba.alimei.restfulapi.data.contact.ContactItem;

import java.util.List;

/**
 * A page of the contacts found, and how many were found in all.
 */
public class SearchContactResult {

    public int total;
    public List<ContactItem> contacts;
}
