package com.alibaba.android.oa.model.calendar;

import java.io.Serializable;

/** A link of the manager calendar tab: where it goes, and its title. */
public class ManagerCalLinkObject implements Serializable {
    public String mLink;
    public ManagerCalTextObject mTitleObject;
}
