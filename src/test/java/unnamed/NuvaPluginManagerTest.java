package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The web container's plug-in registry as a page calls it: service, action and JSON arguments
 * reach the plug-in registered for the service; later answers go back to the page's script.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class NuvaPluginManagerTest {

    private final List<String> answers = new ArrayList<>();

    private NuvaPluginManager page(final Activity activity) {
        return new NuvaPluginManager(new IPluginManagerContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getCurrentUrl() {
                return "https://page.example/index.html";
            }

            @Override
            public void doCallbackToJs(ActionResponse response, String callbackId) {
                answers.add(callbackId + " " + response);
            }
        });
    }

    @Test
    public void pageCallsReachThePluginsOfTheirServices() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NuvaPluginManager manager = page(activity);

        String opened = manager.exec("biz.wiki", "openPage", "{\"id\":\"abc\"}", "cb1");
        assertEquals("OK", new JSONObject(opened).getString("status"));
        assertEquals("https://notes.example/doc/abc", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        assertEquals("", manager.exec("biz.schedule", "create", "{\"text\":\"review\",\"startTime\":1700000000000}", "cb2"));
        Intent result = new Intent("action_schedule_create_result");
        result.putExtra("key_schedule_create_result", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(result);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("cb2 {\"status\":\"OK\""));

        manager.handleDestroy();
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(result);
        assertEquals(1, answers.size());
    }
}
