package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.ads.base.AdsDynamicNodeInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeItemModel;
import com.alibaba.android.rimet.realm.appbadge.models.ExclusiveAppBadgeModel;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationSplashInfoModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationSplashModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AdsData;
import unnamed.AdsDynamicConfig;
import unnamed.AdsWidgetHelper;
import unnamed.AppShortcutStore;
import unnamed.PreferenceUtils2;

/**
 * The realm's stream handlers (stream "43"), registered as the realm module starts: a pushed app
 * shortcut list, app badge and operation splash reach what keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RealmStreamSyncTest {

    @After
    public void tearDown() {
        RealmInterface.getInstance().setRealm(false);
        RealmInterface.getInstance().setCurrentOrgId(0L);
        AuthService.getInstance().autoLogin(0L);
    }

    private static Response awaitAck(String mid) throws InterruptedException {
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull("the push was not answered", ack);
        return ack;
    }

    @Test
    public void aPushedShortcutListIsKeptWithItsSyncTime() throws Exception {
        AuthService.getInstance().autoLogin(4331L);
        EntShortcutBarJumpAppResult result = new EntShortcutBarJumpAppResult();
        result.success = true;
        result.version = 12L;
        result.publishUid = 4330L;

        Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "43", 43003, result));

        assertEquals(200, (int) ack.startLine());
        assertEquals(4330L, (long) AppShortcutStore.InstanceHolder.instance.getShortcutApps().publishUid);
        assertEquals(12L, PreferenceUtils2.getLong("sync_time_app"));
    }

    @Test
    public void aPushedBadgeOfTheRealmsOrgShowsOnItsApp() throws Exception {
        AuthService.getInstance().autoLogin(4332L);
        RealmInterface.getInstance().setRealm(true);
        RealmInterface.getInstance().setCurrentOrgId(88L);
        AdsDynamicNodeInterface ads = AdsDynamicNodeInterface.getInterfaceImpl();
        AdsDynamicConfig config = new AdsDynamicConfig();
        config.widgetId = "realmApp";
        config.adsId = "realmApp";
        ads.setDynamicConfig("dock", "exclusive", Collections.singletonList(config));
        final List<AdsData> seen = new ArrayList<AdsData>();
        ads.register("exclusive", "realmApp", new AdsListener() {
            @Override
            public void update(Object data) {
                seen.add((AdsData) data);
            }
        });
        ExclusiveAppBadgeItemModel item = new ExclusiveAppBadgeItemModel();
        item.appId = "realmApp";
        item.valueType = 1;
        item.value = "4";
        ExclusiveAppBadgeModel badge = new ExclusiveAppBadgeModel();
        badge.realmOrgId = 88L;
        badge.version = 3L;
        badge.appBadgeItems = Collections.singletonList(item);

        Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "43", 43006, badge));
        final CountDownLatch done = new CountDownLatch(1);
        AdsWidgetHelper.runInBackground(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(200, (int) ack.startLine());
        AdsData shown = seen.get(seen.size() - 1);
        assertTrue(shown.isShow);
        assertEquals(4, shown.number);
        assertEquals(3L, PreferenceUtils2.getLong("pref_key_exclusive_app_badge_version"));
    }

    @Test
    public void aPushedOperationSplashIsKeptWithItsVersion() throws Exception {
        AuthService.getInstance().autoLogin(4333L);
        ExclusiveOperationSplashModel splash = new ExclusiveOperationSplashModel();
        splash.splashId = "s1";
        splash.type = 1;
        splash.mediaId = "@splash1";
        splash.endTime = System.currentTimeMillis() + 3600000L;
        ExclusiveOperationSplashInfoModel info = new ExclusiveOperationSplashInfoModel();
        info.realmOrgId = 89L;
        info.version = 5L;
        info.splashModels = Collections.singletonList(splash);
        ExclusiveOperationModel operation = new ExclusiveOperationModel();
        operation.version = 5L;
        operation.splashInfo = info;

        Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "43", 43013, operation));

        assertEquals(200, (int) ack.startLine());
        assertEquals(5L, PreferenceUtils2.getLong("pref_key_operation_splash_info_version"));
        String kept = PreferenceUtils2.getString("PreferenceForAppStart", "pref_operation_splash", null);
        assertTrue(kept, kept != null && kept.contains("s1"));
    }
}
