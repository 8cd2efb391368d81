package com.alibaba.android.user.contact.organization.v2;

/**
 * What the contact picker keeps beside its lists by a bread crumb's name: nothing reads such a record, so none is
 * kept and going back out of a department forgets nothing here.
 */
public class ContactPickerHelper {
    public void removeBreadCrumb(String key) {
    }
}
