package com.alibaba.android.dingtalk.search.base.model;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/**
 * The answer of a contact search: the keyword and the type it was asked for, and the people found.
 */
public class ContactSearchResultModel {
    public String keyword;
    public Integer type;
    public List<UserIdentityObject> users;
}
