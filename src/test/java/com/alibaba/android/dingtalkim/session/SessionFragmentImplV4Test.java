package com.alibaba.android.dingtalkim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The home screen's Messages tab lists the person's chats and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SessionFragmentImplV4Test {

    @Test
    public void messagesTabListsTheChatsAndOpensOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 8301L).commit();
        AuthService.getInstance().autoLogin(8301L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(8301L, 8302L));
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                created[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        ShadowLooper.idleMainLooper();

        FragmentActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup().get();
        View tabs = ((HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("im_im").performClick();
        ShadowLooper.idleMainLooper();

        SessionFragmentImplV4 page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragmentImplV4) {
                page = (SessionFragmentImplV4) fragment;
            }
        }
        assertTrue(page.isVisible());
        ListView list = page.getView().findViewById(R.id.session_list);
        assertEquals(1, list.getCount());
        assertEquals("Team", list.getItemAtPosition(0));

        list.performItemClick(list, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().endsWith("cid=" + created[0].conversationId()));
    }
}
