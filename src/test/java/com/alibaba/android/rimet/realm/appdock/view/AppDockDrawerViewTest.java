package com.alibaba.android.rimet.realm.appdock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.android.rimet.realm.model.EntShortcutBarOrgMenuModel;
import com.alibaba.android.rimet.realm.model.RealmAppGroupModel;
import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.alibaba.android.rimet.realm.view.IDockDrawerView;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DockResources;

/**
 * The realm's app dock of an org shows the apps the shortcut sync pushed for it: its tab apps, its
 * app groups, and the entries its bar's menu allows; a tab app is switched to by its tab index.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AppDockDrawerViewTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static RealmAppModel app(String id, String action) {
        RealmAppModel app = new RealmAppModel();
        app.appId = id;
        app.name = id;
        app.actionUri = action;
        return app;
    }

    @Test
    public void theDockShowsThePushedAppsOfItsOrg() throws Exception {
        AuthService.getInstance().autoLogin(4341L);
        AppDockDrawerView dock = new AppDockDrawerView(RuntimeEnvironment.application);
        dock.bindOrgId(77L);

        RealmAppGroupModel group = new RealmAppGroupModel();
        group.groupName = "Office";
        group.appModels = new ArrayList<RealmAppModel>();
        for (int i = 0; i < 6; i++) {
            group.appModels.add(app("office" + i, "https://example.com/" + i));
        }
        EntShortcutBarOrgMenuModel found = new EntShortcutBarOrgMenuModel();
        found.type = 1;
        RealmAppOrgModel org = new RealmAppOrgModel();
        org.orgId = 77L;
        org.quickStartAppList = Arrays.asList(app("work", "dingtalk://dingtalkclient/action/switchtab?index=2"));
        org.appGroupModelList = Collections.singletonList(group);
        org.menuList = Collections.singletonList(found);
        EntShortcutBarJumpAppResult result = new EntShortcutBarJumpAppResult();
        result.success = true;
        result.version = 5L;
        result.result = Collections.singletonList(org);

        String mid = SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "43", 43003, result);
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the tab app, the group's title and its six apps
        RecyclerView list = (RecyclerView) dock.findViewById(DockResources.id.app_list_view);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dock.findViewById(DockResources.id.layout_empty_view).getVisibility());
        assertEquals(View.VISIBLE, dock.findViewById(DockResources.id.view_add_app).getVisibility());
        assertEquals(View.GONE, dock.findViewById(DockResources.id.view_setting_dock).getVisibility());

        final List<RealmAppModel> chosen = new ArrayList<RealmAppModel>();
        dock.setOnItemEventListener(new IDockDrawerView.OnItemEventListener() {
            @Override
            public void onItemClick(boolean fromDrawer, int position, boolean isTabApp, RealmAppModel app) {
                assertTrue(isTabApp);
                assertEquals(2, position);
                chosen.add(app);
            }
        });
        assertTrue(dock.switchToTabPage(2));
        assertEquals("work", chosen.get(0).appId);
    }
}
