package com.alibaba.android.user.contact.organization.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the contact picker keeps beside its lists: the first-level departments (the crumbs under the
 * org's top) it went into, by name, which are forgotten when the person goes back out of them.
 */
public class ContactPickerHelper {
    private final List<String> breadCrumbs = new ArrayList<String>();

    public void addBreadCrumb(String key) {
        breadCrumbs.add(key);
    }

    public void removeBreadCrumb(String key) {
        breadCrumbs.remove(key);
    }
}
