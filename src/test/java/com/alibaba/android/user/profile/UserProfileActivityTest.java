package com.alibaba.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.utils.UrlUtils;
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
}
