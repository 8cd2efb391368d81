/*
 * Runs once per account to seed the common-contacts table. It reads the current profile and skips
 * the work when a per-uid preference flag is already set or the user has no org employees.
 * Otherwise it counts up to 30 stored common contacts; a full 30 only sets the flag. Fewer
 * triggers an org-relation request for the first node of the first org, whose result goes to
 * ContactInterfaceImpl$74$1 along with the profile and that node.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.AppContextHolder3;
import unnamed.PreferenceUtils;
import unnamed.OrgRelationService;
import unnamed.DatabaseManager;

final class ContactInterfaceImpl$74 implements Runnable {
    final ContactInterfaceImpl contactInterfaceImpl;

    ContactInterfaceImpl$74(ContactInterfaceImpl contactInterfaceImpl) {
        this.contactInterfaceImpl = contactInterfaceImpl;
    }

    // Seeds the common contacts from the user's first org node, once per user
    @Override
    public final void run() {
        final UserProfileExtensionObject profile = AccountManager2.getInstance().getUserProfileExtension();
        if (profile != null) {
            // The key is the uid followed by "hasInitCommonContact", so each account on the device
            // keeps its own flag, which defaults to false.
            boolean initialized = PreferenceUtils.getBoolean(AppContextHolder3.getInstance().getContext(), new StringBuilder().append(profile.uid).append("hasInitCommonContact").toString(), false);
            if (!initialized && profile.orgEmployees != null && profile.orgEmployees.size() > 0) {
                List<CommonContactObject> queryBySize = DatabaseManager.getInstance().getCommonContactDao().queryBySize(30);
                // More than 29 rows means the table already holds the full 30 that the query can
                // return, so seeding is marked done without any request.
                if (queryBySize != null && queryBySize.size() > 29) {
                    PreferenceUtils.putBoolean(AppContextHolder3.getInstance().getContext(), new StringBuilder().append(profile.uid).append("hasInitCommonContact").toString(), true);
                } else if (profile.orgEmployees.get(0) != null) {
                    List<OrgNodeItemObject> list = profile.orgEmployees.get(0).nodeItemObjectList;
                    if (list != null && list.size() > 0) {
                        OrgNodeItemObject orgNodeItemObject = list.get(0);
                        String nodeId = ContactInterface.getInstance().getNodeId(orgNodeItemObject);
                        // The page size of 30 matches the query limit above; this branch does not
                        // set the flag itself.
                        OrgRelationService.getInstance().getOrgRelations(nodeId, ContactInterface.getInstance().getNodeType(orgNodeItemObject), 0, AccountManager2.getInstance().getCurrentUid(), 0L, 30, new ContactInterfaceImpl$74$1(this, profile, orgNodeItemObject));
                    }
                }
            }
        }
    }
}
