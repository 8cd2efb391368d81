package com.alibaba.android.teleconf.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.teleconf.utils.HeadsetButtonUtil;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ServiceLocator;
import unnamed.VoIPCallParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class VoIPReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        HeadsetButtonUtil.getInstance().listener = null;
        ServiceLocator.getInstance().register(TelConfInterface.class, new TelConfInterface());
    }

    @Test
    public void tappingTheNotificationCallsWithTheCurrentParams() {
        final Bundle[] started = new Bundle[1];
        ServiceLocator.getInstance().register(TelConfInterface.class, new TelConfInterface() {
            @Override
            public void startConfFromBundle(Context c, Bundle extras) {
                started[0] = extras;
            }
        });
        VoIPCallParams.getCurrent().userId = 42L;
        VoIPCallParams.getCurrent().userName = "Lin";
        VoIPCallParams.getCurrent().voipToPstn = true;

        // The intent's own extras are not read: the call is the current one.
        new VoIPCallActionReceiver().onReceive(context, new Intent().putExtra("user_id", 7L));

        assertEquals(42L, started[0].getLong("user_id"));
        assertEquals("Lin", started[0].getString("user_name"));
        assertTrue(started[0].getBoolean("conf_voip_to_pstn"));
    }

    @Test
    public void aHeadsetKeyReleaseClicksOnce() {
        // Declared for the media key; Android makes a receiver for each key, which reads the listener then.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName()), 0).size());
        final int[] clicks = new int[1];
        HeadsetButtonUtil.getInstance().listener = new HeadsetButtonUtil.OnHeadSetListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        };
        context.registerReceiver(new VoIPMediaButtonReceiver(), new IntentFilter(Intent.ACTION_MEDIA_BUTTON),
                Context.RECEIVER_NOT_EXPORTED);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendBroadcast(key);
        }
        // A volume key is not a call key.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
    }
}
