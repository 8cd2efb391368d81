package com.alibaba.android.dingtalk.live.ui.anchor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.SettingSwitchItemView;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LiveCreateService;
import unnamed.LiveGrayUtils;
import unnamed.LiveNavigator;
import unnamed.R;

/** A uniform live's settings, opened from its anchor screen: the rows edit the live's settings that the screen keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveSettingSheetTest {
    private ActivityController<AnchorActivity> anchor;

    @After
    public void tearDown() {
        if (anchor != null) {
            anchor.pause().stop().destroy();
        }
        AnchorManager.getInstance().destroy();
        LiveGrayUtils.commerceV2Enabled = false;
    }

    @Test
    public void turningCommentsOffTurnsTheirSyncOffAndReachesTheLiveOnConfirm() throws Exception {
        LiveGrayUtils.commerceV2Enabled = true;
        goLive("Product launch");

        anchor.get().presenter.nav2SettingActivity();
        ShadowLooper.idleMainLooper();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        SettingSwitchItemView comments = (SettingSwitchItemView) sheet.findViewById(R.id.view_comment_setting);
        SettingSwitchItemView sync = (SettingSwitchItemView) sheet.findViewById(R.id.view_comment_sync_setting);
        assertTrue(comments.switchView.isChecked());
        assertTrue(sync.switchView.isChecked());

        comments.switchView.performClick();
        assertFalse(sync.switchView.isChecked());
        // While comments are off, their sync cannot be turned on.
        sync.switchView.performClick();
        assertFalse(sync.switchView.isChecked());

        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        LiveInfoObject live = AnchorManager.getInstance().liveInfo;
        assertTrue(live.liveInteractionSetting.disableComment);
        assertFalse(live.liveInteractionSetting.disableSyncGroupMsg);
    }

    private void goLive(String title) throws Exception {
        final LiveInfoObject live = new LiveInfoObject();
        live.title = title;
        live.cid = "setting-cid-1";
        final String[] uuid = new String[1];
        LiveCreateService.createLive(live, new CreateLiveInfo(), new Callback<CreateLiveRspModel>() {
            @Override
            public void onSuccess(CreateLiveRspModel rsp) {
                uuid[0] = rsp.liveUuid;
            }

            @Override
            public void onException(String code, String reason) {
                uuid[0] = "";
            }

            @Override
            public void onProgress(CreateLiveRspModel rsp, int progress) {
            }
        });
        for (int i = 0; i < 500 && uuid[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openAnchor(from, live.enableLinkMic, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_key_live_info_object", live);
                intent.putExtra("intent_extra_create_live_info", new CreateLiveInfo());
                intent.putExtra("intent_extra_from_create_live", true);
                return intent;
            }
        });
        Intent toAnchor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        anchor = Robolectric.buildActivity(AnchorActivity.class, toAnchor).setup();
        assertFalse(anchor.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 500 && !AnchorManager.getInstance().isStreaming(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(AnchorManager.getInstance().isStreaming());
    }
}
