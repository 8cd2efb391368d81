package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.alimei.mail.fragment.MailComposeFragment;
import com.alibaba.alimei.mail.widget.RecipientsAddressPanel;
import com.alibaba.alimei.cmail.richeditor.RichEditor;
import com.alibaba.alimei.server.MailServer;
import com.alibaba.dingtalk.cspace.server.SpaceServer;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import unnamed.R;
import unnamed.ToMyselfMenuPluginTest;

/**
 * The mail editor, opened by the link "/page/mailcompose" (a profile's e-mail row opens it the same
 * way): it comes addressed to the link's e-mail with its subject, and "send" sends the mail from the
 * signed-in mail account to the recipients through the mail server. The picture viewer opens it with
 * a chat's space picture attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MailComposeActivityTest {
    private static final String ME = "me.compose@example.com";

    @Before
    public void setUp() {
        MailServer.getInstance().signIn(ME);
    }

    @After
    public void tearDown() {
        MailServer.getInstance().signOut(ME);
        AuthService.getInstance().logout(false);
    }

    private static MailComposeActivity open(String query) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/mailcompose?" + query), (Intent) null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MailComposeActivity.class.getName(), opened.getComponent().getClassName());
        MailComposeActivity page = Robolectric.buildActivity(MailComposeActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static <T> T view(Activity page, int id) {
        return (T) page.findViewById(id);
    }

    @Test
    public void composesAndSendsAMailToTheLinksAddressAndACopy() throws Exception {
        MailComposeActivity page = open("name=Bob&email=bob.compose@example.com&subject=Plans");
        RecipientsAddressPanel to = view(page, R.id.compose_to);
        assertEquals("bob.compose@example.com", to.getAddresses().get(0).address);
        RecipientsAddressPanel cc = view(page, R.id.compose_cc);
        cc.getInput().setText("ann.compose@example.com");
        cc.commitInput();
        RichEditor editor = view(page, R.id.compose_editor);
        editor.setHtml("See you at <b>ten</b>");

        page.findViewById(R.id.compose_send).performClick();
        ShadowLooper.idleMainLooper();

        for (String receiver : new String[]{"bob.compose@example.com", "ann.compose@example.com"}) {
            String mailId = MailServer.getInstance().mailIds(receiver).get(0);
            assertEquals("Plans", MailServer.getInstance().subjectOf(receiver, mailId));
            assertEquals("See you at <b>ten</b>", MailServer.getInstance().bodyOf(receiver, mailId));
            assertEquals(ME, MailServer.getInstance().fromOf(receiver, mailId).address);
        }
        assertEquals(page.getString(R.string.dt_cmail_compose_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** The picture viewer's "send by mail" on a chat's space picture opens the editor with the file attached; the mail sent carries it. */
    @Test
    public void aSpacePictureSentByMailIsAttached() throws Exception {
        String fileId = SpaceServer.get().upload("space-compose", "plan.png", "the plan".getBytes(StandardCharsets.UTF_8));
        PicViewActivity viewer = ToMyselfMenuPluginTest.viewPicture(ToMyselfMenuPluginTest.chatWithPictures(5501L, "space-compose", fileId), 2);
        ToMyselfMenuPluginTest.choose(viewer, R.string.cspace_menu_forward_email);

        Intent opened = shadowOf(viewer).getNextStartedActivity();
        MailComposeActivity page = Robolectric.buildActivity(MailComposeActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) view(page, R.id.compose_attachment_count)).getText().toString());
        RecipientsAddressPanel to = view(page, R.id.compose_to);
        to.getInput().setText("dora.compose@example.com");
        to.commitInput();
        page.findViewById(R.id.compose_send).performClick();
        ShadowLooper.idleMainLooper();

        String mailId = MailServer.getInstance().mailIds("dora.compose@example.com").get(0);
        assertEquals("the plan", new String(MailServer.getInstance().download("dora.compose@example.com", mailId, "att-1"), StandardCharsets.UTF_8));
    }

    /** Without a recipient nothing is sent; a mail the server refuses (no account signed in) keeps the editor open. */
    @Test
    public void aMailWithoutRecipientsOrAccountIsNotSent() {
        MailComposeActivity page = open("subject=Nobody");
        page.findViewById(R.id.compose_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.dt_cmail_compose_no_receiver), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        RecipientsAddressPanel to = view(page, R.id.compose_to);
        to.getInput().setText("carl.compose@example.com");
        MailServer.getInstance().signOut(ME);
        page.findViewById(R.id.compose_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("not login", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(MailServer.getInstance().mailIds("carl.compose@example.com").isEmpty());
    }
}
