package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the member picker adds people to (its "choose_people_from_contact_logic" argument): the conversation, and
 * the people already in it, shown as chosen.
 */
public class AddMemberLogic implements Serializable {
    final Conversation conversation;
    final List<UserProfileObject> profiles;

    public AddMemberLogic(Conversation conversation, List<UserProfileObject> profiles) {
        this.conversation = conversation;
        this.profiles = profiles == null ? new ArrayList<UserProfileObject>() : new ArrayList<UserProfileObject>(profiles);
    }
}
