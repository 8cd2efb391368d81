package com.alibaba.android.dingtalkim.activities.creategroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CreateGroupActivityV2Test {

    /** Opens the screen as the "/action/creategroup?no_select=1" link does, through the chat module's entry, and creates the group it names. */
    @Test
    public void opensFromTheCreateGroupLink() {
        AuthService.getInstance().autoLogin(4200L);
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key_show_invitation", true);
        bundle.putString("activity_identify", "identify_flag_home_page_create_group");
        bundle.putString("intent_key_no_select", "1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openCreateGroup(from, "other", bundle);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CreateGroupActivityV2.class.getName(), started.getComponent().getClassName());

        CreateGroupActivityV2 activity = Robolectric.buildActivity(CreateGroupActivityV2.class, started).setup().get();
        assertNotNull(activity.findViewById(AppResources5.IdRes.btn_create_group));
        TextView count = activity.findViewById(AppResources5.IdRes.tv_group_member_count);
        assertNotNull(count.getText());

        ((android.widget.EditText) activity.findViewById(AppResources5.IdRes.edt_conversation_title)).setText("Trail runners");
        activity.findViewById(AppResources5.IdRes.btn_create_group).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        java.util.List<com.alibaba.wukong.server.ImServer.Conv> groups = com.alibaba.wukong.server.ImServer.get().listConversations(4200L);
        assertEquals(1, groups.size());
        assertEquals("Trail runners", groups.get(0).title);
        assertEquals(2, groups.get(0).type);
    }
}
