package com.alibaba.android.dingtalk.userbase.model;

/**
 * A link in a person's status.
 */
public class PersonStatusLinkObject {
    public String url;
}
