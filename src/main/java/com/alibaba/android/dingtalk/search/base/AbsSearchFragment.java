package com.alibaba.android.dingtalk.search.base;

import android.support.v4.app.Fragment;

import com.alibaba.android.user.contact.organization.impl.GroupConversationChooseControl;

/**
 * The base of a picker's search fragments: the picker hands it its choice of groups, so a group
 * found can be chosen there.
 */
public abstract class AbsSearchFragment extends Fragment {
    protected GroupConversationChooseControl groupChooseControl;

    public void setGroupChooseControl(GroupConversationChooseControl control) {
        this.groupChooseControl = control;
    }
}
