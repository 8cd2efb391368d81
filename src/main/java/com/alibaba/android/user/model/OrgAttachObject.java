package com.alibaba.android.user.model;

/** What goes with a change to an org: the template it follows. */
public class OrgAttachObject {
    public Long templateId;
}
