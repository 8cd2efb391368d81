package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The relation of the person to an external contact (a customer of their org).
 */
public class ExternalRelationObject implements Serializable {
    public long clueId;
    public long uid;
    public boolean isOrgExternalContact;
    public boolean isSelfCanVisitExternalContact;
}
