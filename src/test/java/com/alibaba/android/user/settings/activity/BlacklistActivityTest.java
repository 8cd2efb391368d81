package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.server.UserServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The blacklist screen: blocking a person chosen from the contacts, and unblocking them by a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BlacklistActivityTest {

    private static void idle(BlacklistActivity activity, int listSize) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.black_list_view);
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (activity.findViewById(R.id.black_list_loading).getVisibility() == View.GONE
                    && list.getAdapter().getCount() == listSize) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static void choose(BlacklistActivity activity, String identify, long uid) {
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = uid;
        ArrayList<UserIdentityObject> chosen = new ArrayList<UserIdentityObject>();
        chosen.add(identity);
        Intent intent = new Intent("com.workapp.choose.people.from.contact");
        intent.putExtra("activity_identify", identify);
        intent.putParcelableArrayListExtra("choose_user_identities", chosen);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Test
    public void blocksAChosenPersonAndUnblocksThemByATap() throws Exception {
        UserProfileModel model = new UserProfileModel();
        model.uid = 2001L;
        model.nick = "Eve";
        UserServer.get().save(model);

        org.robolectric.android.controller.ActivityController<BlacklistActivity> first =
                Robolectric.buildActivity(BlacklistActivity.class, new Intent()).setup();
        BlacklistActivity activity = first.get();
        ListView list = (ListView) activity.findViewById(R.id.black_list_view);
        idle(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.black_list_empty).getVisibility());

        // A result of the contact picker meant for another screen is ignored
        choose(activity, "SOMEONE_ELSE", 2001L);
        idle(activity, 0);
        assertEquals(0, list.getAdapter().getCount());

        choose(activity, "IDENTIFIY_BLACK_LIST", 2001L);
        idle(activity, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.black_list_empty).getVisibility());

        // Opened again, the screen lists what the service kept
        org.robolectric.android.controller.ActivityController<BlacklistActivity> second =
                Robolectric.buildActivity(BlacklistActivity.class, new Intent()).setup();
        idle(second.get(), 1);
        assertEquals(1, ((ListView) second.get().findViewById(R.id.black_list_view)).getAdapter().getCount());
        second.pause().stop().destroy();

        // Choosing the same person again adds nothing
        choose(activity, "IDENTIFIY_BLACK_LIST", 2001L);
        idle(activity, 1);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(activity, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.black_list_empty).getVisibility() == View.VISIBLE);
        first.pause().stop().destroy();
    }

    @Test
    public void turnedTheScreenKeepsOneList() throws Exception {
        org.robolectric.android.controller.ActivityController<BlacklistActivity> controller =
                Robolectric.buildActivity(BlacklistActivity.class, new Intent()).setup();
        idle(controller.get(), 0);
        controller.recreate();
        BlacklistActivity activity = controller.get();
        idle(activity, 0);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ll_content)).getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPersonTheServiceDoesNotKnowIsNotBlocked() throws Exception {
        org.robolectric.android.controller.ActivityController<BlacklistActivity> controller =
                Robolectric.buildActivity(BlacklistActivity.class, new Intent()).setup();
        BlacklistActivity activity = controller.get();
        idle(activity, 0);
        choose(activity, "IDENTIFIY_BLACK_LIST", 777777L);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(0, ((ListView) activity.findViewById(R.id.black_list_view)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
