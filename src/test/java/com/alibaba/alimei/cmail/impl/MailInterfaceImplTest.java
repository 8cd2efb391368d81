package com.alibaba.alimei.cmail.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.alimei.sdk.api.SettingApi;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.alimei.server.MailServer;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;

import unnamed.R;

/**
 * The mail module the program hands out (MailInterface.getInstance()): its start, sending a chat's
 * messages by mail to the chat's members, and forwarding a mail to a chat's mail address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MailInterfaceImplTest {
    private static final long ME = 3001L;
    private static final String MY_MAIL = "me@example.com";

    private final List<String> signedIn = new ArrayList<>();

    /** What a listener was told: the data, or the error code. */
    private static final class Result implements ApiEventListener<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean ok;
        volatile String code;

        @Override
        public void onDataReceived(Object data) {
            ok = true;
            done.countDown();
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            done.countDown();
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        Result await() throws InterruptedException {
            // What is answered on the main thread is run while waiting.
            for (int i = 0; i < 250 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, done.getCount());
            return this;
        }
    }

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
        person(ME, "Me", MY_MAIL);
    }

    @After
    public void tearDown() {
        for (String account : signedIn) {
            MailServer.getInstance().signOut(account);
        }
    }

    private void signIn(String account) {
        MailServer.getInstance().signIn(account);
        signedIn.add(account);
    }

    private static void person(long uid, String nick, String email) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        model.email = email;
        UserServer.get().save(model);
    }

    private static MailInterfaceImpl mail() {
        return (MailInterfaceImpl) MailInterface.getInstance();
    }

    private static Conversation conversation(String cid) {
        final Conversation[] found = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                found[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(found[0]);
        return found[0];
    }

    private static List<Message> messagesOf(Conversation conversation) {
        final List<Message> found = new ArrayList<>();
        conversation.listPreviousMessages(null, true, 20, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                found.addAll(result);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    private static FolderModel folder(long id, int type) {
        FolderModel folder = new FolderModel();
        folder.id = id;
        folder.type = type;
        return folder;
    }

    /**
     * The start's mail task makes the module's folder filter: the inbox and the sent folder pass;
     * its background step reads how the signed-in account's mail list is shown.
     */
    @Test
    public void theStartMakesTheFolderFilterWithTheAccountsShownType() throws Exception {
        assertNotNull(mail().folderFilter);
        signIn(MY_MAIL);
        MailServer.getInstance().setShownType(MY_MAIL, SettingApi.SHOWN_TYPE_LIST);
        mail().init((Application) RuntimeEnvironment.getApplication());

        for (int i = 0; i < 100 && mail().folderFilter.shownType != SettingApi.SHOWN_TYPE_LIST; i++) {
            Thread.sleep(20);
        }
        assertEquals(SettingApi.SHOWN_TYPE_LIST, mail().folderFilter.shownType);
        assertTrue(mail().folderFilter.accept(folder(1, FolderModel.TYPE_INBOX)));
        assertTrue(mail().folderFilter.accept(folder(2, FolderModel.TYPE_SENT)));
        assertFalse(mail().folderFilter.accept(folder(3, FolderModel.TYPE_OTHER)));
        assertFalse(mail().folderFilter.accept(null));
    }

    /** A group's messages go by mail to its members with an address (not to the sender); the title is the subject. */
    @Test
    public void aChatsMessagesAreMailedToItsMembers() throws Exception {
        signIn(MY_MAIL);
        person(3002L, "Ann", "ann@example.com");
        person(3003L, "Bob", null);
        String cid = ImServer.get().createGroup(ME, "Plans", null, 0, Arrays.asList(ME, 3002L, 3003L), null).cid;
        ImServer.get().sendMessage(ME, cid, 1, "first");
        ImServer.get().sendMessage(3002L, cid, 1, "second");
        Conversation group = conversation(cid);
        int mine = MailServer.getInstance().mailIds(MY_MAIL).size();

        Result result = new Result();
        MailInterface.getInstance().forwardMessagesByMail(RuntimeEnvironment.getApplication(), group,
                Collections.singletonList(cid), Collections.<UserIdentityObject>emptyList(), messagesOf(group), result);

        assertTrue(result.await().ok);
        List<String> mails = MailServer.getInstance().mailIds("ann@example.com");
        assertEquals(1, mails.size());
        assertEquals("Plans", MailServer.getInstance().subjectOf("ann@example.com", mails.get(0)));
        assertEquals("first\nsecond\n", MailServer.getInstance().bodyOf("ann@example.com", mails.get(0)));
        assertEquals(mine, MailServer.getInstance().mailIds(MY_MAIL).size());
    }

    /** Without a signed-in mail account nothing is sent; a chat whose members have no address shows the tip. */
    @Test
    public void mailingAChatNeedsAnAccountAndAnAddress() throws Exception {
        person(3004L, "Cat", null);
        String cid = ImServer.get().createGroup(ME, "Quiet", null, 0, Arrays.asList(ME, 3004L), null).cid;
        Conversation group = conversation(cid);

        Result notSignedIn = new Result();
        MailInterface.getInstance().forwardMessagesByMail(RuntimeEnvironment.getApplication(), group,
                Collections.singletonList(cid), null, messagesOf(group), notSignedIn);
        assertEquals("2016", notSignedIn.await().code);

        signIn(MY_MAIL);
        MailInterface.getInstance().forwardMessagesByMail(RuntimeEnvironment.getApplication(), group,
                Collections.singletonList(cid), null, messagesOf(group), new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dt_mail_cid2email_inner_group_tips),
                ShadowToast.getTextOfLatestToast());
    }

    /** A mail forwarded to a single chat reaches the other member's mailbox; a confidential one is refused. */
    @Test
    public void aMailIsForwardedToASingleChatsPeer() throws Exception {
        signIn(MY_MAIL);
        person(3005L, "Dan", "dan@example.com");
        ImServer.Conv single = ImServer.get().singleChat(ME, 3005L);
        MailServer.getInstance().deliver(MY_MAIL, "m-open", false);
        MailServer.getInstance().deliver(MY_MAIL, "m-secret", true);

        Result sent = new Result();
        MailInterface.getInstance().sendMail(MY_MAIL, "m-open", single.cid, sent);
        assertTrue(sent.await().ok);
        assertEquals(1, MailServer.getInstance().mailIds("dan@example.com").size());

        Result refused = new Result();
        MailInterface.getInstance().sendMail(MY_MAIL, "m-secret", single.cid, refused);
        assertEquals("403", refused.await().code);

        Result unknown = new Result();
        MailInterface.getInstance().sendMail(MY_MAIL, "m-none", single.cid, unknown);
        assertEquals("Unknown", unknown.await().code);

        Result notSignedIn = new Result();
        MailInterface.getInstance().sendMail("other@example.com", "m-open", single.cid, notSignedIn);
        assertEquals("2016", notSignedIn.await().code);
        assertNull(MailServer.getInstance().settingApi("other@example.com"));
    }

    /**
     * Choosing a mail's participants needs the account signed in and the mail on the server; the
     * picker page itself is in no file, so a loaded mail ends there.
     */
    @Test
    public void choosingParticipantsNeedsASignedInAccountAndAKnownMail() throws Exception {
        Result notSignedIn = new Result();
        mail().nav2ChooseParticipant(RuntimeEnvironment.getApplication(), "nobody@example.com", "m-1", null, notSignedIn);
        assertEquals("2016", notSignedIn.await().code);

        signIn(MY_MAIL);
        Result unknown = new Result();
        mail().nav2ChooseParticipant(RuntimeEnvironment.getApplication(), null, "m-none", null, unknown);
        assertEquals("Unknown", unknown.await().code);

        MailServer.getInstance().deliver(MY_MAIL, "m-parti", false);
        Result loaded = new Result();
        mail().nav2ChooseParticipant(RuntimeEnvironment.getApplication(), MY_MAIL, "m-parti", null, loaded);
        assertEquals("-1", loaded.await().code);
    }

    /** The chat opened last from the application, by its cid (null when none opened). */
    private static String chatOpened() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals("cmail", intent.getStringExtra("im_navigator_from"));
        return intent.getStringExtra("conversation_id");
    }

    /**
     * Chatting about a mail with a single chat's person: one who took part in the mail is chatted
     * with at once; anyone else is forwarded the mail first.
     */
    @Test
    public void aMailsSingleChatOpensWithItsPersonForwardingTheMailToOneNotOnIt() throws Exception {
        signIn(MY_MAIL);
        person(3006L, "Eve", "eve@example.com");
        person(3007L, "Fay", "fay@example.com");
        MailServer.getInstance().deliver(MY_MAIL, "m-chat", "Plan", new AddressModel("eve@example.com", "Eve"),
                Collections.singletonList(new AddressModel(MY_MAIL)), Collections.<AddressModel>emptyList());
        String withEve = ImServer.get().singleChat(ME, 3006L).cid;
        String withFay = ImServer.get().singleChat(ME, 3007L).cid;

        Result sender = new Result();
        mail().checkSendMailAndChat(RuntimeEnvironment.getApplication(), MY_MAIL, "m-chat", withEve, false, sender);
        assertTrue(sender.await().ok);
        assertEquals(withEve, chatOpened());
        assertTrue(MailServer.getInstance().mailIds("eve@example.com").isEmpty());

        Result other = new Result();
        mail().checkSendMailAndChat(RuntimeEnvironment.getApplication(), null, "m-chat", withFay, false, other);
        assertTrue(other.await().ok);
        assertEquals(withFay, chatOpened());
        assertEquals(1, MailServer.getInstance().mailIds("fay@example.com").size());

        Result unknown = new Result();
        mail().checkSendMailAndChat(RuntimeEnvironment.getApplication(), MY_MAIL, "m-none", withFay, false, unknown);
        assertEquals("Unknown", unknown.await().code);
        assertNull(chatOpened());
    }

    /**
     * Chatting about a mail in a group: the mail is forwarded to the group's mailbox first unless
     * the mailbox took part in it; a group without a mailbox shows the no-receiver dialog.
     */
    @Test
    public void aMailsGroupChatGoesThroughTheGroupsMailbox() throws Exception {
        signIn(MY_MAIL);
        person(3008L, "Gus", "gus@example.com");
        String team = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, 3008L), null).cid;
        String quiet = ImServer.get().createGroup(ME, "Quiet", null, 0, Arrays.asList(ME, 3008L), null).cid;
        MailServer.getInstance().setGroupMailbox(team, "team@example.com");
        MailServer.getInstance().deliver(MY_MAIL, "m-team", "Plan", new AddressModel("gus@example.com"),
                Collections.singletonList(new AddressModel(MY_MAIL)), Collections.<AddressModel>emptyList());
        MailServer.getInstance().deliver(MY_MAIL, "m-to-team", "Agenda", new AddressModel("gus@example.com"),
                Collections.singletonList(new AddressModel("team@example.com")), Collections.<AddressModel>emptyList());

        Result forwarded = new Result();
        mail().checkSendMailAndChat(RuntimeEnvironment.getApplication(), MY_MAIL, "m-team", team, true, forwarded);
        assertTrue(forwarded.await().ok);
        assertEquals(team, chatOpened());
        assertEquals(1, MailServer.getInstance().mailIds("team@example.com").size());

        Result onIt = new Result();
        mail().checkSendMailAndChat(RuntimeEnvironment.getApplication(), MY_MAIL, "m-to-team", team, false, onIt);
        assertTrue(onIt.await().ok);
        assertEquals(team, chatOpened());
        assertEquals(1, MailServer.getInstance().mailIds("team@example.com").size());

        Activity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup().get();
        Result none = new Result();
        mail().checkSendMailAndChat(home, MY_MAIL, "m-team", quiet, false, none);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.dt_cmail_chat_no_receiver),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, none.done.getCount());
    }
}
