/*
 * Moves a one-off cleanup onto a new background thread, which deletes official contacts from the
 * contact table and then records cleanup version 1 in preferences.
 */
package com.alibaba.android.user.impl;

import unnamed.ActivityUtils2;
import unnamed.DatabaseManager;
import unnamed.PreferenceUtils;

final class ContactInterfaceImpl$97 implements Runnable {
    final ContactInterfaceImpl contactInterfaceImpl;

    ContactInterfaceImpl$97(ContactInterfaceImpl contactInterfaceImpl) {
        this.contactInterfaceImpl = contactInterfaceImpl;
    }

    @Override
    public final void run() {
        ActivityUtils2.newThread(ContactInterfaceImpl.class.getSimpleName(), 1).start(new Runnable() {
            @Override
            public final void run() {
                DatabaseManager.getInstance().getContactDao().clearDingtalkOfficialContacts();
                // This is written after the delete, so if the delete throws, the version marker is
                // never stored.
                PreferenceUtils.putInt("pref_key_official_contacts_cleared_version", 1);
            }
        });
    }
}
