package com.alibaba.android.rimet.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.DtShareSdkMsgForwardActivityTest;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The members of a chat that the link turning a group into an org lists ("/page/createorg_from_conversation"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FetchMembersTaskTest {

    @After
    public void signOut() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void listsTheMembersOfTheGroup() {
        AuthService.getInstance().autoLogin(3801L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(3801L, 3802L, 3803L));
        Object[] box = new Object[1];
        IMEngine.getIMService(ConversationService.class).createConversation(DtShareSdkMsgForwardActivityTest.<Conversation>into(box), params);
        Conversation group = DtShareSdkMsgForwardActivityTest.await(box);

        Object[] members = new Object[1];
        new UrlUtils.FetchMembersTask(group.conversationId()).run(DtShareSdkMsgForwardActivityTest.<List<UserIdentityObject>>into(members));
        List<Long> uids = new ArrayList<Long>();
        for (UserIdentityObject user : DtShareSdkMsgForwardActivityTest.<List<UserIdentityObject>>await(members)) {
            uids.add(user.uid);
        }
        assertEquals(Arrays.asList(3801L, 3802L, 3803L), uids);
    }
}
