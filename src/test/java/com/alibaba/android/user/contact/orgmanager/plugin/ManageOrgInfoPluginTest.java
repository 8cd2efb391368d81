package com.alibaba.android.user.contact.orgmanager.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.android.user.settings.dingtalkx.framework.widget.BaseRecyclerViewAdapter;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.ManageMoreDecorator;

/**
 * The org management header: the org's name and its score from the org service, and a tap that opens
 * the org's settings only for an admin who may.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ManageOrgInfoPluginTest {

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theHeaderShowsTheScoreAndOpensTheSettingsForTheAdminOnly() {
        long uid = 5301L, orgId = 5300L;
        AuthService.getInstance().autoLogin(uid);
        OrgServer.get().createOrg(orgId, uid, "Acme");
        OrgServer.get().setOrgScore(orgId, 87);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManageMoreDecorator decorator = new ManageMoreDecorator(orgId);
        ManageOrgInfoPlugin plugin = new ManageOrgInfoPlugin(activity, "Acme", orgId, decorator);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setPlugins(Collections.singletonList(plugin));
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View header = list.getChildAt(0);
        assertEquals("Acme", ((TextView) header.findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals(activity.getString(R.string.dt_org_ding_index) + ": 87",
                ((RoundTagView) header.findViewById(R.id.v_ding_score_container)).getText().toString());

        header.performClick();
        assertEquals(activity.getString(R.string.dt_manage_org_no_perm_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        decorator.adminRole = 1;
        header.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/manager_org_setting.html", settings.getDataString());
        assertEquals(orgId, settings.getLongExtra("org_id", 0L));
    }
}
