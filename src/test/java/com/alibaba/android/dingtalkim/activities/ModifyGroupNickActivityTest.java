package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ModifyGroupNickActivityTest {
    private static final long ME = 1001L;
    private String cid;
    private ActivityController<ConversationSettingsActivity> settings;

    /** The group's settings page closes, so its receiver of the member picker's answers goes with it. */
    @After
    public void closeSettings() {
        if (settings != null) {
            settings.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, 1002L));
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
        shadowOf(Looper.getMainLooper()).idle();
        cid = created[0].conversationId();
    }

    /** Opens the screen as a person does: the group's settings (their link), then the "My nickname in this group" row. */
    private ActivityController<ModifyGroupNickActivity> open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/conversation_setting?cid=" + cid));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        settings = Robolectric.buildActivity(ConversationSettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        settings.get().findViewById(R.id.conversation_setting_group_nick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(ModifyGroupNickActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ModifyGroupNickActivity> controller =
                Robolectric.buildActivity(ModifyGroupNickActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void save(ModifyGroupNickActivity activity, String nick) {
        EditText input = activity.findViewById(AppResources5.id.et_modify_group_nick);
        input.setText(nick);
        Menu menu = shadowOf(activity).getOptionsMenu();
        View button = menu.findItem(1).getActionView().findViewById(AppResources5.id.button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheNicknameAndCloses() {
        ModifyGroupNickActivity activity = open().get();
        save(activity, "  Captain  ");

        GroupNickObject nick = IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cid, ME, true);
        assertNotNull(nick);
        assertEquals("Captain", nick.getGroupNick());
        assertEquals("captain", nick.getGroupNickPinyin());
        assertTrue(activity.isFinishing());
        // the nickname changed then shows when the page opens again
        EditText again = open().get().findViewById(AppResources5.id.et_modify_group_nick);
        assertEquals("Captain", again.getText().toString());
    }

    @Test
    public void offlineSaveShowsTheNetworkError() {
        ModifyGroupNickActivity activity = open().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        save(activity, "Captain");

        assertNull(IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cid, ME, true));
        assertEquals(activity.getString(AppResources5.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void refusesATooLongNickname() {
        ModifyGroupNickActivity activity = open().get();
        save(activity, "123456789012345678901");

        assertNull(IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cid, ME, true));
        assertEquals(activity.getString(AppResources5.string.dt_im_group_nick_too_long_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void refusesANicknameOfOnlySpacesAndKeepsTheOldOne() {
        save(open().get(), "Captain");
        ModifyGroupNickActivity activity = open().get();
        save(activity, "   ");

        assertEquals("Captain", IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cid, ME, true).getGroupNick());
        assertEquals(activity.getString(AppResources5.string.dt_im_group_nick_space_limit_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
