package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * The names the contact module gives people in a conversation (ContactInterface.getDisplayName) come
 * from the name engine: in an org's group a person is named as the org names them, elsewhere by
 * their nick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class NameInterfaceImplTest {

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static void person(long uid, String nick) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        UserServer.get().save(model);
    }

    /** Org orgId, with the people in one department under the names the org gives them. */
    private static void org(long orgId, long adminUid, OrgNodeModel... people) {
        OrgServer.get().createOrg(orgId, adminUid);
        OrgServer.get().updateDeptEmployees(orgId, orgId * 10, Arrays.asList(people), new RequestHandler<OrganizationModel>() {
            @Override
            public void onSuccess(OrganizationModel result) {
            }

            @Override
            public void caught(ResultError error, Throwable e) {
                throw new AssertionError(error.reason);
            }
        });
    }

    private static OrgNodeModel member(long uid, String name) {
        OrgNodeModel member = new OrgNodeModel();
        member.uid = uid;
        member.name = name;
        return member;
    }

    private static String displayName(String cid, long uid) {
        final String[] name = new String[1];
        ((ContactInterfaceImpl) ContactInterface.getInstance()).getDisplayName(cid, uid, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                name[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
                name[0] = "error " + code;
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
        settle();
        return name[0];
    }

    @Test
    public void anOrgsGroupNamesItsMembersAsTheOrgDoesOtherChatsByTheirNick() throws ImServer.Refused {
        AuthService.getInstance().autoLogin(6301L);
        person(6301L, "Me");
        person(6302L, "Sky");
        person(6303L, "Moon");
        org(6300L, 6301L, member(6301L, "Li Ming"), member(6302L, "Wang Lei"));
        String friends = ImServer.get().createGroup(6301L, "Friends", null, 0, Arrays.asList(6301L, 6302L, 6303L), null).cid;
        String team = ImServer.get().createGroup(6301L, "Team", null, 0, Arrays.asList(6301L, 6302L, 6303L),
                Collections.singletonMap("id", "6300")).cid;
        assertTrue(NameInterface.getInstance() instanceof NameInterfaceImpl);

        assertEquals("Sky", displayName(friends, 6302L));
        assertEquals("Wang Lei", displayName(team, 6302L));
        // someone the org does not know keeps their nick in its group
        assertEquals("Moon", displayName(team, 6303L));

        final Map<String, String>[] names = new Map[1];
        ((ContactInterfaceImpl) ContactInterface.getInstance()).batchGetDisplayName(team, Arrays.asList(6302L, 6303L),
                DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT, new Callback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        names[0] = result;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(Map<String, String> data, int progress) {
                    }
                });
        settle();
        assertEquals("Wang Lei", names[0].get("6302"));
        assertEquals("Moon", names[0].get("6303"));
    }
}
