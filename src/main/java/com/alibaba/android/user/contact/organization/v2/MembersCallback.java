/*
 * Turns an existing conversation's members into the initial person selection. Each member becomes
 * a UserIdentityObject that holds only a uid taken from openId. The list becomes the control's
 * request-select list, and the choose limit shrinks by the member count. The activity is then told
 * the choice changed and the current fragment redraws. A null or empty member list, or a dead
 * activity, changes nothing, and errors are ignored.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;

final class MembersCallback implements Callback {
    final MembersLoadListener listener;

    MembersCallback(MembersLoadListener membersLoadListener) {
        this.listener = membersLoadListener;
    }

    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (ActivityUtils2.isActivityAlive(this.listener.activity) && !CollectionUtils2.isEmpty((Collection) list)) {
            ArrayList<UserIdentityObject> users = new ArrayList<>();
            for (Member member : (List<Member>) list) {
                UserIdentityObject userIdentityObject = new UserIdentityObject();
                userIdentityObject.uid = member.user().openId();
                users.add(userIdentityObject);
            }
            this.listener.activity.personChooseControl.setRequestSelectList(users);
            // For example, a limit of 50 with 3 members leaves 47. The next line pushes that value
            // to the control so both hold the same limit.
            this.listener.activity.chooseLimit -= users.size();
            this.listener.activity.personChooseControl.setChooseLimit(this.listener.activity.chooseLimit);
            // Passes false to onChooseChange. refreshView runs only when the current fragment is a
            // DingtalkBaseFragment.
            this.listener.activity.onChooseChange(false);
            if (this.listener.activity.currentFragment instanceof DingtalkBaseFragment) {
                ((DingtalkBaseFragment) this.listener.activity.currentFragment).refreshView();
            }
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String errorCode, String errorMessage) {
    }
}
