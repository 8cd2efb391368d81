package com.alibaba.android.dingtalkim.activities.creategroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.user.contact.organization.v2.UserContactActivityV2;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CreateGroupActivityV2Test {

    /**
     * Opens the screen from the "/action/creategroup" link (through the link screen), adds the member the contact
     * picker hands back, and creates the group: the server lists it with both members and its chat opens.
     */
    @Test
    public void createsTheGroupOfTheChosenMembersAndOpensItsChat() {
        AuthService.getInstance().autoLogin(4200L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/action/creategroup"));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateGroupActivityV2.class.getName(), started.getComponent().getClassName());

        CreateGroupActivityV2 activity = Robolectric.buildActivity(CreateGroupActivityV2.class, started).setup().get();
        TextView count = activity.findViewById(AppResources5.IdRes.tv_group_member_count);
        assertNotNull(count.getText());

        // the grid's add cell opens the contact picker; its answer is the picker's broadcast for this screen
        GridView grid = activity.findViewById(AppResources5.IdRes.group_member_grid_view);
        grid.performItemClick(null, 1, 0);
        Intent toPicker = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserContactActivityV2.class.getName(), toPicker.getComponent().getClassName());
        UserIdentityObject chosen = new UserIdentityObject();
        chosen.uid = 4201L;
        Intent answer = new Intent("com.workapp.choose.people.from.contact");
        answer.putExtra("activity_identify", toPicker.getStringExtra("activity_identify"));
        answer.putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Arrays.asList(chosen)));
        answer.putExtra("choose_user_ids", new long[]{4201L});
        LocalBroadcastManager.getInstance(activity).sendBroadcast(answer);
        settle();

        ((EditText) activity.findViewById(AppResources5.IdRes.edt_conversation_title)).setText("Trail runners");
        activity.findViewById(AppResources5.IdRes.btn_create_group).performClick();
        settle();
        List<ImServer.Conv> groups = ImServer.get().listConversations(4200L);
        assertEquals(1, groups.size());
        assertEquals("Trail runners", groups.get(0).title);
        assertEquals(2, groups.get(0).type);
        assertTrue(groups.get(0).members.containsAll(Arrays.asList(4200L, 4201L)));

        Intent toChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals(groups.get(0).cid, toChat.getStringExtra("conversation_id"));
        assertTrue(activity.isFinishing());
    }

    /** A name pasted over the limit of 50 characters is cut to 50, with the tip that says so. */
    @Test
    public void aNameOverTheLimitIsCutWithATip() {
        AuthService.getInstance().autoLogin(4300L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openCreateGroup(from, "other", new Bundle());
        CreateGroupActivityV2 activity = Robolectric.buildActivity(CreateGroupActivityV2.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText title = activity.findViewById(AppResources5.IdRes.edt_conversation_title);
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            name.append('a');
        }
        title.setText(name);
        assertEquals(50, title.getText().length());
        assertEquals(activity.getString(AppResources5.StringRes.conversation_title_limit_tips), ShadowToast.getTextOfLatestToast());
    }

    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
    }
}
