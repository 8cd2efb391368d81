package com.alibaba.android.user.model;

/** The summary of a person's work archives: the entry's title, its description and the page it opens. */
public class SWPersonObject {
    public String mTitle;
    public String mDesc;
    public String mUrl;
}
