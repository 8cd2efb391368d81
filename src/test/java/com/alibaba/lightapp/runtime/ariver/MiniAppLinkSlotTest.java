package com.alibaba.lightapp.runtime.ariver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Mini apps opened by their links take container slots: a new app a free slot, a running app its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MiniAppLinkSlotTest {

    private static Intent open(Activity from, String miniAppId) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=" + miniAppId);
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(com.alibaba.android.rimet.biz.BokuiActivity.class, toLinkScreen).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewAppTakesAFreeSlotAndARunningAppItsOwn() {
        com.alibaba.wukong.auth.AuthService.getInstance().autoLogin(9527L);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent first = open(home, "1001");
        assertEquals(TheOneActivity1.class.getName(), first.getComponent().getClassName());
        Robolectric.buildActivity(TheOneActivity1.class, first).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = 7;
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), TheOneActivity1.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        assertEquals(TheOneActivity2.class.getName(), open(home, "1002").getComponent().getClassName());
        assertEquals(TheOneActivity1.class.getName(), open(home, "1001").getComponent().getClassName());
    }
}
