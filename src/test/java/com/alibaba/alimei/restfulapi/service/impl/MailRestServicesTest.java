package com.alibaba.alimei.restfulapi.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.alimei.contact.model.UserSelfContactModel;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.data.contact.CompanyContact;
import com.alibaba.alimei.restfulapi.data.contact.ContactItem;
import com.alibaba.alimei.restfulapi.data.contact.UserSelfContact;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.response.data.AddTagResult;
import com.alibaba.alimei.restfulapi.response.data.CalendarParseICSResult;
import com.alibaba.alimei.restfulapi.response.data.CheckAppVersionResult;
import com.alibaba.alimei.restfulapi.response.data.FolderCanModifyResult;
import com.alibaba.alimei.restfulapi.response.data.SearchContactResult;
import com.alibaba.alimei.restfulapi.response.data.VoipStatus;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncCalendarResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncRecentedContactResult;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncTagResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.CalendarsUpdateResult;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.ContactsUpdateResult;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.ServiceFactory;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.server.MailRestServer;
import com.alibaba.alimei.server.MailServer;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.user.server.UserServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AlimeiSDKProxy;

/**
 * The mail REST services (tags, contacts, calendar, sync, call status, the app's own requests) as
 * the REST API hands them out for a signed-in mail account, answered by the mail server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MailRestServicesTest {

    private final List<String> signedIn = new ArrayList<>();
    private final ServiceFactory factory = new ServiceFactoryImpl(AlimeiResfulApi.getAuthProvider());

    /** What a call's callback was told: its result, or the server's refusal. */
    private static class Answer<T> implements RpcCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile T result;
        volatile ServiceException refused;
        volatile boolean posted;
        volatile Thread thread;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            thread = Thread.currentThread();
        }

        @Override
        public void onServiceException(ServiceException serviceException) {
            refused = serviceException;
            done.countDown();
        }

        @Override
        public void onNetworkException(NetworkException networkException) {
            done.countDown();
        }

        @Override
        public void onPostExecute(T result) {
            posted = true;
            done.countDown();
        }

        T get() {
            assertNull(refused == null ? null : refused.toString(), refused);
            assertTrue(posted);
            return result;
        }
    }

    @After
    public void tearDown() {
        for (String account : signedIn) {
            MailServer.getInstance().signOut(account);
        }
    }

    private String signIn(String account) {
        MailServer.getInstance().signIn(account);
        signedIn.add(account);
        return account;
    }

    private <T extends BaseService> T service(Class<T> type, String account) {
        return factory.getService(type, false, account);
    }

    @Test
    public void tagsAddedRenamedAndRemovedAreSyncedAndUnknownOnesRefused() {
        String me = signIn("tags@example.com");
        RpcTagServiceImpl tags = service(RpcTagServiceImpl.class, me);

        Answer<AddTagResult> added = new Answer<AddTagResult>() { };
        tags.addTag("Project", "#ff0000", added);
        String id = added.get().id;
        assertNotNull(id);

        Answer<SyncTagResult> synced = new Answer<SyncTagResult>() { };
        AlimeiResfulApi.getSyncService(me, false).syncTags("0", synced);
        assertEquals(1, synced.get().tags.size());
        assertEquals("Project", synced.get().tags.get(0).name);
        String key = synced.get().syncKey;

        Answer<SyncTagResult> again = new Answer<SyncTagResult>() { };
        AlimeiResfulApi.getSyncService(me, false).syncTags(key, again);
        assertTrue("nothing new since the newest key", again.get().tags.isEmpty());

        Answer<Boolean> renamed = new Answer<Boolean>() { };
        tags.updateTag(id, "Work", "#00ff00", renamed);
        assertTrue(renamed.get());
        Answer<SyncTagResult> afterRename = new Answer<SyncTagResult>() { };
        AlimeiResfulApi.getSyncService(me, false).syncTags(key, afterRename);
        assertEquals("Work", afterRename.get().tags.get(0).name);

        Answer<Boolean> removed = new Answer<Boolean>() { };
        tags.removeTag(id, removed);
        assertTrue(removed.get());
        Answer<Boolean> removedAgain = new Answer<Boolean>() { };
        tags.removeTag(id, removedAgain);
        assertEquals(404, removedAgain.refused.getResultCode());

        try {
            tags.addTag("", null, new Answer<AddTagResult>() { });
            fail("a tag needs a name");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void contactsAreKeptSearchedAndTheAccountsOwnCardAndRecentReceiversSynced() throws Exception {
        String me = signIn("contacts@example.com");
        ContactServiceImpl contacts = service(ContactServiceImpl.class, me);

        ContactItem ann = new ContactItem();
        ann.name = "Ann Lee";
        ann.email = "ann@example.com";
        ContactItem bob = new ContactItem();
        bob.name = "Bob";
        bob.email = "bob@example.com";
        Answer<ContactsUpdateResult> updated = new Answer<ContactsUpdateResult>() { };
        contacts.syncUpdateContacts(Arrays.asList(ann, bob), updated);
        assertEquals(2, updated.get().contacts.size());
        assertNotNull(updated.get().contacts.get(0).itemId);

        Answer<SearchContactResult> found = new Answer<SearchContactResult>() { };
        contacts.searchContacts("lee", 10, 0, found);
        assertEquals(1, found.get().total);
        assertEquals("ann@example.com", found.get().contacts.get(0).email);

        UserSelfContactModel card = new UserSelfContactModel();
        card.defSendMail = "alias@example.com";
        card.aliases = Collections.singletonList("alias@example.com");
        MailServer.getInstance().setUserSelf(me, card);
        Answer<RpcCallback.Void> saved = new Answer<RpcCallback.Void>() { };
        contacts.updateSelfInfo("Me Myself", "-- me", saved);
        saved.get();
        Answer<UserSelfContact> self = new Answer<UserSelfContact>() { };
        contacts.syncUserSelfContact(self);
        assertEquals("Me Myself", self.get().displayName);
        assertEquals("-- me", self.get().signature);
        assertEquals("alias@example.com", self.get().defSendMail);
        try {
            contacts.updateSelfInfo("", null, new Answer<RpcCallback.Void>() { });
            fail("a name or a signature is needed");
        } catch (IllegalArgumentException expected) {
        }

        final CountDownLatch sent = new CountDownLatch(1);
        AlimeiSDKProxy.getMailApi(me).sendMail("Hi", "Hello", Arrays.asList(new AddressModel("carl@example.com", "Carl")),
                new SDKListener<String>() {
                    @Override
                    public void onSuccess(String mailId) {
                        sent.countDown();
                    }

                    @Override
                    public void onException(AlimeiSdkException e) {
                    }
                });
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        Answer<SyncRecentedContactResult> recent = new Answer<SyncRecentedContactResult>() { };
        contacts.syncRecentedContact("0", 20, recent);
        assertEquals("carl@example.com", recent.get().contacts.get(0).email);

        UserProfileModel dan = new UserProfileModel();
        dan.uid = 77001L;
        dan.nick = "Dan";
        dan.email = "dan@example.com";
        UserServer.get().save(dan);
        Answer<CompanyContact> colleague = new Answer<CompanyContact>() { };
        contacts.getCompanyInfo("dan@example.com", colleague);
        assertEquals("Dan", colleague.get().name);
        Answer<CompanyContact> stranger = new Answer<CompanyContact>() { };
        contacts.getCompanyInfo("nobody@example.com", stranger);
        assertEquals(404, stranger.refused.getResultCode());
    }

    @Test
    public void calendarItemsAreAnsweredAndSharedFoldersKeepTheirPermission() {
        String me = signIn("calendar@example.com");
        CalendarServiceImpl calendar = service(CalendarServiceImpl.class, me);

        Calendar meeting = new Calendar();
        meeting.setItemId("meeting-1");
        Answer<CalendarsUpdateResult> stored = new Answer<CalendarsUpdateResult>() { };
        calendar.syncUpdateCalendar(Collections.singletonList(meeting), stored);
        assertEquals(1, stored.get().calendars.size());

        Answer<SyncCalendarResult> answered = new Answer<SyncCalendarResult>() { };
        calendar.uploadCalendarStatus("mail-1", "meeting-1", 2, answered);
        assertEquals("DECLINED", answered.get().calendars.get(0).response.status);
        Answer<SyncCalendarResult> synced = new Answer<SyncCalendarResult>() { };
        calendar.syncCalendar("0", synced);
        assertEquals("DECLINED", synced.get().calendars.get(0).response.status);
        Answer<SyncCalendarResult> unknown = new Answer<SyncCalendarResult>() { };
        calendar.uploadCalendarStatus("mail-1", "no-such-item", 1, unknown);
        assertEquals(404, unknown.refused.getResultCode());

        String owner = signIn("owner@example.com");
        Calendar owned = new Calendar();
        owned.setItemId("owned-1");
        service(CalendarServiceImpl.class, owner).syncUpdateCalendar(Collections.singletonList(owned),
                new Answer<CalendarsUpdateResult>() { });
        MailRestServer.get().shareCalendar(owner, "shared-9", me, false);
        Answer<SyncCalendarResult> shared = new Answer<SyncCalendarResult>() { };
        calendar.syncSharedCalendar("0", "shared-9", "read", shared);
        assertEquals("owned-1", shared.get().calendars.get(0).itemId);
        Answer<SyncCalendarResult> notShared = new Answer<SyncCalendarResult>() { };
        calendar.syncSharedCalendar("0", "shared-10", "read", notShared);
        assertEquals(404, notShared.refused.getResultCode());

        Answer<FolderCanModifyResult> permission = new Answer<FolderCanModifyResult>() { };
        calendar.folderCanModify(Arrays.asList("1", "shared-9"), permission);
        assertTrue(permission.get().canModify.get("1"));
        assertFalse(permission.get().canModify.get("shared-9"));

        Answer<CalendarParseICSResult> parsed = new Answer<CalendarParseICSResult>() { };
        calendar.parseICSContent("BEGIN:VCALENDAR\nBEGIN:VEVENT\nSUMMARY:Review\nDTSTART;TZID=UTC:20260101T090000\n"
                + "DTEND:20260101T100000\nEND:VEVENT\nEND:VCALENDAR", parsed);
        assertEquals("Review", parsed.get().events.get(0).summary);
        assertEquals("20260101T090000", parsed.get().events.get(0).start);
    }

    @Test
    public void callStatusFeedbackAndAppVersionAndASignedOutAccount() throws Exception {
        String me = signIn("voip@example.com");
        Answer<VoipStatus> offline = new Answer<VoipStatus>() { };
        service(VoipServiceImpl.class, me).getTargetStatus("callee@example.com", offline);
        assertFalse(offline.get().online);
        signIn("callee@example.com");
        Answer<VoipStatus> online = new Answer<VoipStatus>() { };
        service(VoipServiceImpl.class, me).getTargetStatus("callee@example.com", online);
        assertTrue(online.get().online);

        InternalServiceImpl internal = factory.getService(InternalServiceImpl.class, true, null);
        Answer<RpcCallback.Void> feedback = new Answer<RpcCallback.Void>() { };
        internal.sendFeedback(me, "the list is slow", feedback);
        assertTrue("an asynchronous service answers", feedback.done.await(5, TimeUnit.SECONDS));
        assertNotNull(feedback.get());
        assertTrue(feedback.thread != Thread.currentThread());
        assertEquals(Collections.singletonList("the list is slow"), MailRestServer.get().feedbackOf(me));

        String app = AlimeiResfulApi.getConfiguration().getAppName(me);
        MailRestServer.get().publishAppVersion(app, "999.0.0");
        Answer<CheckAppVersionResult> version = new Answer<CheckAppVersionResult>() { };
        internal.checkAppVersion(me, version);
        assertTrue(version.done.await(5, TimeUnit.SECONDS));
        assertTrue(version.get().hasNewVersion);
        assertEquals("999.0.0", version.get().latestVersion);

        MailServer.getInstance().signOut(me);
        try {
            service(VoipServiceImpl.class, me).getTargetStatus("callee@example.com", new Answer<VoipStatus>() { });
            fail("a signed-out account has no access token");
        } catch (IllegalStateException expected) {
        }
    }
}
