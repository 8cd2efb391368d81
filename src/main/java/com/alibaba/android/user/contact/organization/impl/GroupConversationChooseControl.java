package com.alibaba.android.user.contact.organization.impl;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.ArrayList;

/** The groups (conversations) a picker has chosen. */
public class GroupConversationChooseControl {
    private final ArrayList<DingtalkConversation> chosen = new ArrayList<DingtalkConversation>();

    public ArrayList<DingtalkConversation> getChooseResult() {
        return chosen;
    }
}
