package com.alibaba.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A person's profile page, opened by the link "/page/profile?profile=<media id of the uid>": its
 * presenter loads the person from the user service; an unknown person shows the service's error
 * (a known person's page is tested through its name card, BizNameCardViewV2Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UserProfileActivityTest {

    private static UserProfileActivity open(long uid) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/profile?profile=@" + uid), (Intent) null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class, opened).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return page;
    }

    private static String line(UserProfileActivity page, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(index)).getText().toString();
    }

    @Test
    public void showsTheErrorForSomeoneUnknown() throws Exception {
        AuthService.getInstance().autoLogin(3200L);
        UserProfileActivity page = open(3299L);
        assertEquals("user not found", line(page, 2));
    }
    /** A link by phone whose name holds a percent sign ("100%") opens without a crash. */
    @Test
    public void opensAPhoneLinkWhoseNameHasAPercentSign() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/profile?phone=13800000000&name=100%25"), (Intent) null));
    }

    /** A colleague's profile shows the dynamic card their org set: its header, two rows and the mail, in order. */
    @Test
    public void showsTheDynamicCardOfAColleague() throws Exception {
        AuthService.getInstance().autoLogin(3200L);
        UserProfileModel colleague = new UserProfileModel();
        colleague.uid = 3201L;
        colleague.nick = "Dana";
        UserServer.get().save(colleague);
        UserServer.get().setDynamicCard(3201L, "{\"work\":["
                + "{\"type\":\"DTHeaderItem\",\"version\":\"1.0\",\"content\":\"Work\"},"
                + "{\"type\":\"DTCommonItem\",\"version\":\"1.0\",\"name\":\"Title\",\"content\":\"Engineer\"},"
                + "{\"type\":\"DTCommonItem\",\"version\":\"1.0\",\"name\":\"Desk\",\"content\":\"B-204\"},"
                + "{\"type\":\"DTMailItem\",\"version\":\"1.0\",\"name\":\"Mail\",\"email\":\"dana@example.com\"}]}");
        try {
            UserProfileActivity page = open(3201L);
            ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup card = (ViewGroup) root.getChildAt(4);
            assertEquals(4, card.getChildCount());
            assertEquals("Work", ((TextView) card.getChildAt(0)).getText().toString());
            assertEquals("Title Engineer", row(card, 1));
            assertEquals("Desk B-204", row(card, 2));
            assertEquals("Mail dana@example.com", row(card, 3));
        } finally {
            UserServer.get().setDynamicCard(3201L, null);
        }
    }

    private static String row(ViewGroup card, int index) {
        android.view.View row = card.getChildAt(index);
        return ((TextView) row.findViewById(unnamed.ResourceIds4.id.tv_title)).getText() + " "
                + ((TextView) row.findViewById(unnamed.ResourceIds4.id.tv_content)).getText();
    }
}
