/*
 * Second stage of an employee-info lookup: it merges the employee infos for the uids with the
 * profiles fetched earlier. Each profile ends up in the list, either attached to its employee info
 * or in an entry of its own. The received list, changed in place, goes to the listener.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.HashMap;
import java.util.List;

final class ContactInterfaceImpl$41$1 implements ApiEventListener {
    final ContactInterfaceImpl$41 outer;
    final List profiles;

    ContactInterfaceImpl$41$1(ContactInterfaceImpl$41 outer, List profiles) {
        this.outer = outer;
        this.profiles = profiles;
    }

    @Override
    public final void onDataReceived(Object data) {
        List list = (List)data;
        // A null list ends here without calling the listener. onException passes errors on.
        if(list != null) {
            HashMap map = new HashMap<>();
            for(UserEmployeeInfoModel infoModel : (List<UserEmployeeInfoModel>)list) {
                // Infos are indexed by employeeBaseModel.uid; if two share a uid, the later one
                // takes the map slot and only it can receive a profile.
                map.put(infoModel.employeeBaseModel.uid, infoModel);
            }

            // Attach profiles to matching employee infos, or add profile-only entries
            for(UserProfileObject profile : (List<UserProfileObject>)profiles) {
                // For example, with infos for uids 1 and 2 and profiles for 2 and 3, info 2 gets
                // profile 2's IDL model and a profile-only entry for 3 is appended, giving three
                // entries.
                if(map.get(profile.uid) != null) {
                    ((UserEmployeeInfoModel)map.get(profile.uid)).userProfileModel = profile.toIDLModel();
                }
                else {
                    UserEmployeeInfoModel infoModel = new UserEmployeeInfoModel();
                    infoModel.userProfileModel = profile.toIDLModel();
                    list.add(infoModel);
                }
            }

            if(outer.listener != null) {
                outer.listener.onDataReceived(list);
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if(outer.listener != null) {
            outer.listener.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
