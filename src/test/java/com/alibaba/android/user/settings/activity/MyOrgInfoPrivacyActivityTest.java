package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceUtils;

/**
 * The privacy screen of one's organisations: shows the saved choice and saves a new one on the server.
 * It opens by the "/page/privacy_setting" link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MyOrgInfoPrivacyActivityTest {

    private static MyOrgInfoPrivacyActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/privacy_setting"));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrgInfoPrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyOrgInfoPrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSavedChoiceAndSavesANewOne() {
        MyOrgInfoPrivacyActivity activity = open();
        // Nothing saved yet: only friends (mode 0)
        assertEquals(View.VISIBLE, activity.findViewById(R.id.only_friend_selected).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.everyone_selected).getVisibility());

        activity.findViewById(R.id.rl_nobody_selected).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.nobody_selected).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.only_friend_selected).getVisibility());
        assertEquals(2, PreferenceUtils.getInt(activity, "pref_key_auth_org", 0));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(2, Shadows.shadowOf(activity).getResultIntent().getIntExtra("intent_key_auth_org_privacy", -1));

        // The server keeps the choice
        final String[] saved = new String[1];
        IMEngine.getIMService(CloudSettingService.class).getString("dt_org", "show_auth_org", new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                saved[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
        assertEquals("2", saved[0]);

        // Opened again, the screen shows what was saved
        MyOrgInfoPrivacyActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.nobody_selected).getVisibility());
    }

    @Test
    public void aSettingWithoutAModuleIsRefusedAndNotKept() {
        final String[] error = new String[1];
        CloudSettingService service = IMEngine.getIMService(CloudSettingService.class);
        service.updateString(null, "show_auth_org", "1", CloudSetting.EffectScopeType.ALL, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting result) {
            }

            @Override
            public void onException(String code, String reason) {
                error[0] = code;
            }

            @Override
            public void onProgress(CloudSetting data, int progress) {
            }
        });
        assertEquals("400", error[0]);
    }
}
