/*
 * Runs on a worker thread to store common contacts. It splits the wrapper's org node items into
 * contact rows built from each employee and into the user profiles the items carry. It merges both
 * lists into the database, then broadcasts a local common-contact change.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder3;
import unnamed.DatabaseManager;

final class ContactInterfaceImpl$74$1$1 implements Runnable {
    final ContactInterfaceImpl$74$1 outer;
    final OrgNodeItemWrapperObject wrapper;

    ContactInterfaceImpl$74$1$1(ContactInterfaceImpl$74$1 outer, OrgNodeItemWrapperObject wrapper) {
        this.outer = outer;
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        List<CommonContactObject> contacts = new ArrayList<>();
        List<UserProfileObject> profiles = new ArrayList<>();
        for(OrgNodeItemObject item : wrapper.orgNodeItemObjectList) {
            // Null items are skipped, and an item with both an employee and a profile adds to both
            // lists.
            if(item != null) {
                if(item.employeeObject != null) {
                    CommonContactObject contact = new CommonContactObject();
                    contact.orgTitle = item.employeeObject.orgTitle;
                    contact.orgName = item.employeeObject.orgName;
                    // modifyTime is 0 for every row; only title, org name and uid come from the
                    // employee.
                    contact.modifyTime = 0L;
                    contact.uid = item.employeeObject.uid;
                    contacts.add(contact);
                }

                if(item.userProfileObject != null) {
                    profiles.add(item.userProfileObject);
                }
            }
        }

        // The broadcast comes after both merges, so a receiver that reads the database sees this
        // batch.
        DatabaseManager.getInstance().getProfileDao().bulkMergeProfile(profiles);
        DatabaseManager.getInstance().getContactDao().bulkMerge(contacts);
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.common_contact_change"));
    }
}
