package com.alibaba.android.rimet.biz;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BokuiActivityTest {

    /** The program's navigator hands its own link to the link screen, which opens the page and closes. */
    private static Intent openLink(String link, String expectedScreen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to(link));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BokuiActivity.class.getName(), toLinkScreen.getComponent() != null ? toLinkScreen.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(toLinkScreen, 0).activityInfo.name);
        Activity linkScreen = Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expectedScreen, next.getComponent().getClassName());
        assertTrue(linkScreen.isFinishing());
        return next;
    }

    @Test
    public void myProfileLinkOpensMyProfile() {
        openLink("dingtalk://dingtalkclient/page/myProfile", "com.alibaba.android.user.profile.MyProfileActivity");
    }

    /** The create-group link's query becomes the screen's options. */
    @Test
    public void createGroupLinkOpensCreateGroup() {
        Intent next = openLink("dingtalk://dingtalkclient/action/creategroup?hide_scene_group=1&no_select=42",
                "com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupActivityV2");
        assertEquals(false, next.getBooleanExtra("intent_key_show_create_class_group", true));
        assertEquals("42", next.getStringExtra("intent_key_no_select"));
    }

    /** Query names of a link are read without regard to case. */
    @Test
    public void linkQueryNamesIgnoreCase() {
        Intent next = openLink("dingtalk://dingtalkclient/action/creategroup?HIDE_SCENE_GROUP=1",
                "com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupActivityV2");
        assertEquals(false, next.getBooleanExtra("intent_key_show_create_scene_group_tab", true));
    }
}
