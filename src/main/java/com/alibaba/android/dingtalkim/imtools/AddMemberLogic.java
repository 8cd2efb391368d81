package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.ApiCallback2;

/**
 * What the member picker adds people to (its "choose_people_from_contact_logic" argument): the conversation, and
 * the people already in it, shown as chosen; the people the picker chose are added to it.
 */
public class AddMemberLogic implements Serializable {
    final Conversation conversation;
    final List<UserProfileObject> profiles;

    public AddMemberLogic(Conversation conversation, List<UserProfileObject> profiles) {
        this.conversation = conversation;
        this.profiles = profiles == null ? new ArrayList<UserProfileObject>() : new ArrayList<UserProfileObject>(profiles);
    }

    /** The people the picker chose join the conversation at the server; a refusal is told as the server's error. */
    public void addMembers(List<UserIdentityObject> chosen) {
        List<Long> uids = new ArrayList<Long>();
        for (UserIdentityObject user : chosen) {
            uids.add(user.uid);
        }
        if (uids.isEmpty()) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).addMembers(new ApiCallback2() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.handleError(code, reason);
            }
        }, conversation.conversationId(), null, uids.toArray(new Long[0]));
    }
}
