package com.alibaba.android.user.contact.orgmanager.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.realm.model.EntRealmManageEntranceModel;
import com.alibaba.android.rimet.realm.server.ManageEntranceServer;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel;
import com.alibaba.android.user.settings.dingtalkx.framework.widget.BaseRecyclerViewAdapter;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The org management page's certification and exclusive session: its exclusive entry shows once the
 * realm's management service gives the org's manager entrance, and opens the entrance's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VerifyAndCustomizePluginTest {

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

    private static List<String> titles(VerifyAndCustomizePlugin plugin) {
        List<String> titles = new ArrayList<String>();
        for (CubeModel cube : plugin.getCubeData()) {
            titles.add(cube.getTitle());
        }
        return titles;
    }

    @Test
    public void theExclusiveEntryShowsOnceTheRealmGivesItsLink() {
        long uid = 5311L, orgId = 5310L;
        AuthService.getInstance().autoLogin(uid);
        OrgServer.get().createOrg(orgId, uid, "Acme");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String exclusive = activity.getString(R.string.dt_contact_org_exclusive);

        VerifyAndCustomizePlugin before = new VerifyAndCustomizePlugin(orgId, "corp-1");
        settle();
        assertFalse(titles(before).contains(exclusive));

        EntRealmManageEntranceModel entrance = new EntRealmManageEntranceModel();
        entrance.disable = false;
        entrance.link = "https://exclusive.example/manage?orgId=5310";
        ManageEntranceServer.get().publish(orgId, entrance);
        VerifyAndCustomizePlugin plugin = new VerifyAndCustomizePlugin(orgId, "corp-1");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setPlugins(Collections.singletonList(plugin));
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertTrue(titles(plugin).contains(exclusive));
        ViewGroup session = (ViewGroup) list.getChildAt(0);
        assertEquals(activity.getString(R.string.dt_certify_and_exclusive), ((TextView) session.getChildAt(0)).getText().toString());
        View cube = findText(session, exclusive);
        cube.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.toUri(0).contains("exclusive.example/manage"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
