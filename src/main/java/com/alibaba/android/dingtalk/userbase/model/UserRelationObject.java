package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** How the person viewed relates to the viewer: a customer contact, an external contact. */
public class UserRelationObject implements Serializable {
    public boolean isCustomerContact;
    public boolean isInExternalContact;
}
