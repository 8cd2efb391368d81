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

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ModifyGroupNickActivityTest {
    private static final long ME = 1001L;
    private String cid;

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

    /** Opens the screen through the route the group settings use, as the program does. */
    private ActivityController<ModifyGroupNickActivity> open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        boolean started = ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("https://qr.app.example/im/modify_group_nick", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent in) {
                        in.putExtra("conversation_id", cid);
                        in.putExtra("intent_key_modify_group_nick_seed", 7L);
                        return in;
                    }
                });
        assertTrue(started);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ModifyGroupNickActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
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
    }

    @Test
    public void prefillsTheCurrentNickname() {
        GroupNickObject o = new GroupNickObject();
        o.setConversationId(cid);
        o.setGroupNick("Old");
        IMEngine.getIMService(GroupNickService.class).updateGroupNick(o, null);

        ModifyGroupNickActivity activity = open().get();
        EditText input = activity.findViewById(AppResources5.id.et_modify_group_nick);
        assertEquals("Old", input.getText().toString());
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
}
