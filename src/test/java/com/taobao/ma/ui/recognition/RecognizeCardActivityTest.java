package com.taobao.ma.ui.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.rimet.R;
import com.taobao.ma.server.CardRecognizeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The card recognition screen, opened as the "scan_bizcard" link opens it for a mini app: the
 * camera starts on the page's surface, a tap takes the next preview frame, the card picture is
 * uploaded and read by the server, and the result goes back by broadcast as the screen closes.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class RecognizeCardActivityTest {

    private static RecognizeCardActivity open(Bundle bundle) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().openScanBizCard(link, bundle);
        Intent started = Shadows.shadowOf(link).getNextStartedActivity();
        assertEquals(RecognizeCardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RecognizeCardActivity.class, started).setup().get();
    }

    private static Bundle nameCard() {
        Bundle bundle = new Bundle();
        bundle.putString("activity_identify", "intent_value_from_mini_app");
        bundle.putSerializable(EnumExtras.RecognizeCardType.class.getName(), EnumExtras.RecognizeCardType.NameCard);
        return bundle;
    }

    @Test
    public void aCardPictureIsTakenUploadedReadAndSentBack() throws Exception {
        CloudSettingMemCache.getInstance().putValue("dt_org", "share_biz_card", "1");
        final List<Intent> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.workapp.recognize.card.from.camera"));

        RecognizeCardActivity activity = open(nameCard());
        assertEquals(activity.getString(R.string.dt_scan_type_title_name_card),
                ((TextView) activity.findViewById(R.id.tv_scan_title)).getText().toString());
        RecognizeCardFragmentV2 fragment = (RecognizeCardFragmentV2)
                activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);
        CameraSurfaceView surface = (CameraSurfaceView) activity.findViewById(R.id.camera_surfaceview);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(fragment.cameraManager.isOpen());

        activity.findViewById(R.id.btn_shutter).performClick();
        assertTrue(fragment.captureRequested);
        android.hardware.Camera.Size size = fragment.cameraManager.camera.getParameters().getPreviewSize();
        fragment.onPreviewFrame(new byte[size.width * size.height * 3 / 2], null);

        for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        Intent result = results.get(0);
        List<String> recognized = CardRecognizeServer.get().recognized();
        assertNotNull(result.getStringExtra("media_id"));
        assertEquals(recognized.get(recognized.size() - 1), result.getStringExtra("media_id"));
        assertEquals("{}", result.getStringExtra("recognize_card_result"));
        assertEquals("intent_value_from_mini_app", result.getStringExtra("activity_identify"));
    }

    @Test
    public void theFirstScanAsksToShareTheCardAndKeepsTheAnswer() {
        RecognizeCardActivity activity = open(nameCard());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_upgrade_negative).performClick();
        assertEquals("0", CloudSettingMemCache.getInstance().getValue("dt_org", "share_biz_card"));
        assertTrue(!dialog.isShowing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void offlineATapTakesNoPictureAndSaysWhy() {
        CloudSettingMemCache.getInstance().putValue("dt_org", "share_biz_card", "1");
        RecognizeCardActivity activity = open(nameCard());
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        RecognizeCardFragmentV2 fragment = (RecognizeCardFragmentV2)
                activity.getSupportFragmentManager().findFragmentById(R.id.ll_fragment_container);

        activity.findViewById(R.id.btn_shutter).performClick();

        assertTrue(!fragment.captureRequested);
        assertEquals(activity.getString(R.string.network_no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenMadeAgainFromItsSavedStateHoldsOneCardFragment() {
        Intent started = open(nameCard()).getIntent();
        ActivityController<RecognizeCardActivity> screen = Robolectric.buildActivity(RecognizeCardActivity.class, started).setup();
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void withoutACardTypeTheScreenCloses() {
        RecognizeCardActivity activity = open(new Bundle());
        assertTrue(activity.isFinishing());
    }
}
