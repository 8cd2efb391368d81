package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class JoinGroupConfirmActivityTest {
    private static final long OWNER = 4001L;
    private static final long ME = 4100L;
    private ImServer.Conv group;
    private String code;

    @Before
    public void setUp() throws Exception {
        group = ImServer.get().createGroup(OWNER, "Hiking club", null, 0, Arrays.asList(OWNER, 4002L), null);
        code = ImServer.get().createGroupCode(OWNER, group.cid);
        AuthService.getInstance().autoLogin(ME);
    }

    /** Runs the main looper until the server's answers have come back. */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as a scanned "/action/joingroup?code=..." link does, through the chat module's entry. */
    private JoinGroupConfirmActivity open(Bundle extras) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openJoinGroup(from, extras);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(JoinGroupConfirmActivity.class.getName(), started.getComponent().getClassName());
        JoinGroupConfirmActivity activity = Robolectric.buildActivity(JoinGroupConfirmActivity.class, started).setup().get();
        settle();
        return activity;
    }

    private Bundle byCode(String qrcode) {
        Bundle bundle = new Bundle();
        bundle.putString("qrcode_key", qrcode);
        bundle.putInt("from_share", 1);
        return bundle;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A scanned "/action/joingroup?code=" link goes through the link screen to the join screen. */
    private JoinGroupConfirmActivity openLink(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to(link));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JoinGroupConfirmActivity.class.getName(), started.getComponent().getClassName());
        JoinGroupConfirmActivity activity = Robolectric.buildActivity(JoinGroupConfirmActivity.class, started).setup().get();
        settle();
        return activity;
    }

    @Test
    public void joinsTheGroupOfAScannedCodeAndOpensItsChat() {
        JoinGroupConfirmActivity activity = openLink("dingtalk://dingtalkclient/action/joingroup?code=" + code);
        assertEquals("Hiking club", text(activity, AppResources5.IdRes.tv_group_title));
        assertEquals("2 members", text(activity, AppResources5.IdRes.tv_member_count));
        View join = activity.findViewById(AppResources5.IdRes.btn_add_to_group);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals("Join the group", ((TextView) join).getText().toString());

        join.performClick();
        settle();

        assertTrue(group.members.contains(ME));
        Intent toChat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals(group.cid, toChat.getStringExtra("conversation_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberWhoScansIsTakenStraightIn() throws Exception {
        ImServer.get().join(ME, group.cid, OWNER);
        JoinGroupConfirmActivity activity = open(byCode(code));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findsTheGroupByItsNumber() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_conversation_group_id", String.valueOf(group.groupId));
        JoinGroupConfirmActivity activity = open(bundle);
        assertEquals("Hiking club", text(activity, AppResources5.IdRes.tv_group_title));
    }

    @Test
    public void anUnknownCodeShowsTheServersReasonAndNoButton() {
        JoinGroupConfirmActivity activity = open(byCode("qr-unknown"));
        View error = activity.findViewById(AppResources5.IdRes.tv_verify_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("the qr code is not valid", ((TextView) error).getText().toString());
        assertEquals(View.GONE, activity.findViewById(AppResources5.IdRes.btn_add_to_group).getVisibility());
        assertFalse(group.members.contains(ME));
    }

    @Test
    public void aGroupThatNeedsApprovalTakesAnApplicationWhichThenShowsAsPending() throws Exception {
        ImServer.get().setJoinValidation(OWNER, group.cid, 1);
        JoinGroupConfirmActivity activity = open(byCode(code));
        TextView apply = (TextView) activity.findViewById(AppResources5.IdRes.btn_add_to_group);
        assertEquals("Apply to join", apply.getText().toString());
        assertTrue(apply.isEnabled());

        apply.performClick();
        Intent toApply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyJoinGroupActivity.class.getName(), toApply.getComponent().getClassName());
        assertEquals(OWNER, toApply.getLongExtra("inviter_id", 0));
        assertEquals(1, toApply.getIntExtra("origin", 0));

        ApplyJoinGroupActivity applyScreen = Robolectric.buildActivity(ApplyJoinGroupActivity.class, toApply).setup().get();
        ((EditText) applyScreen.findViewById(AppResources5.IdRes.et_apply_reason)).setText("I hike too");
        applyScreen.findViewById(AppResources5.IdRes.btn_apply).performClick();
        settle();
        assertTrue(applyScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(applyScreen).getResultCode());
        assertTrue(ImServer.get().hasApplied(ME, group.cid));
        assertFalse(group.members.contains(ME));

        JoinGroupConfirmActivity again = open(byCode(code));
        assertFalse(again.findViewById(AppResources5.IdRes.btn_add_to_group).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(AppResources5.IdRes.tv_join_applied).getVisibility());
    }
}
