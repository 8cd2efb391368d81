package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConversationOwnerManagerActivityTest {
    private static final long ME = 1001L;
    private Conversation group;

    private Conversation fetch(String cid) {
        final Conversation[] out = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                out[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, 1002L, 1003L, 1004L));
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
        group = created[0];
    }

    /** The program's group_management link goes through the link screen to the group's management page. */
    private ConversationOwnerManagerActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/group_management?cid=" + group.conversationId()));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationOwnerManagerActivity.class.getName(), next.getComponent().getClassName());
        ConversationOwnerManagerActivity page = Robolectric.buildActivity(ConversationOwnerManagerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theOwnersSwitchIsKeptByTheServer() {
        ConversationOwnerManagerActivity page = open();
        assertFalse(page.isFinishing());
        ToggleButton ding = page.findViewById(R.id.conversation_send_ding_restricted_admin_toggle);
        assertFalse(ding.isChecked());
        ding.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PermissionObject kept = fetch(group.conversationId()).getPermissionObject("onlyAdminCanDING");
        assertEquals(1, kept.status);
        assertTrue(ding.isChecked());
    }

    /**
     * The transfer row's page opens the member picker (one member, not oneself); the member picked there gets
     * the group, which stays theirs, and the pages close. A second pick past the limit is refused.
     */
    @Test
    public void theGroupHandedOverHoldsForTheMemberPicked() throws Exception {
        ConversationOwnerManagerActivity page = open();
        page.findViewById(R.id.conversation_setting_transmit).performClick();
        Intent toTransfer = shadowOf(page).getNextStartedActivity();
        ConversationTransmitSettingsActivity transfer = Robolectric.buildActivity(ConversationTransmitSettingsActivity.class, toTransfer).setup().get();
        MemberSelectionActivity picker = MemberPicker.open(shadowOf(transfer).getNextStartedActivity());
        assertEquals(3, MemberPicker.memberList(picker, 3).getChildCount());

        MemberPicker.tap(picker, "1003");
        MemberPicker.tap(picker, "1004");
        assertEquals("You can choose 1 people at most", ShadowToast.getTextOfLatestToast());
        assertEquals("1003", MemberPicker.picked(picker));
        MemberPicker.confirm(picker);

        assertEquals(1003L, fetch(group.conversationId()).getOwnerId());
        assertEquals(1003L, ImServer.get().getConversation(1003L, group.conversationId()).ownerId);
        assertEquals("The group is handed over", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        assertTrue(transfer.isFinishing());
        assertTrue(page.isFinishing());
    }

    /** Once the group has another owner, the server refuses the change and the switch goes back. */
    @Test
    public void aRefusedSwitchIsRolledBack() {
        ConversationOwnerManagerActivity page = open();
        group.updateOwner(1002L, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        ToggleButton history = page.findViewById(R.id.conversation_show_history_toggle);
        history.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(history.isChecked());
        assertEquals(2, fetch(group.conversationId()).getShowHistoryType());
    }

    /** A paid group's price, as the server keeps it, shows on its entry row and is kept on the device. */
    @Test
    public void aPaidGroupShowsItsPrice() {
        group.updateExtension("entryGroupMode", "https://pay.example/join", null);
        group.updateExtension("groupPrice", "12.50", null);
        shadowOf(Looper.getMainLooper()).idle();
        ConversationOwnerManagerActivity page = open();

        TextView entry = page.findViewById(R.id.tv_enter_group_type);
        assertEquals("Paid entry: 12.50", entry.getText().toString());
        assertEquals("12.50", page.conversation.localExtras("groupPrice"));
    }
}
