package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.lightapp.runtime.ariver.TheOneActivity2;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** Putting a running mini app on the portal: it needs the portal's permission to float over screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DokodemoDoorUtilTest {

    private final List<String> results = new ArrayList<>();

    /** The person is on a screen of the program when a mini app opens. */
    @org.junit.Before
    public void onAScreen() {
        Robolectric.buildActivity(android.app.Activity.class).setup();
    }

    private TheOneActivity2 miniApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheOneActivity2.class);
        intent.putExtra("appId", "5000000001");
        return Robolectric.buildActivity(TheOneActivity2.class, intent).setup().get();
    }

    private Callback<String> callback() {
        return new Callback<String>() {
            @Override
            public void onSuccess(String id) {
                results.add("ok:" + id);
            }

            @Override
            public void onException(String code, String reason) {
                results.add(code + ":" + reason);
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        };
    }

    @Test
    public void aMiniAppGoesOnThePortalUnderItsLinkHashWithTheDefaultTitle() {
        ShadowSettings.setCanDrawOverlays(true);
        PortalDataItem item = new PortalDataItem();
        item.url = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000001";
        DokodemoDoorUtil.sendPortalWithCallback(miniApp(), item, callback());
        assertEquals("[ok:MINI_" + UrlUtils2.hash(item.url) + "]", results.toString());
        assertEquals("MINI", item.type);
        assertEquals("Mini app", item.title);
        assertEquals(item.url, item.sourceUrl);
    }

    @Test
    public void withoutThePermissionToFloatTheAddIsRefused() {
        ShadowSettings.setCanDrawOverlays(false);
        PortalDataItem item = new PortalDataItem();
        item.url = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000001";
        TheOneActivity2 activity = miniApp();
        DokodemoDoorUtil.sendPortalWithCallback(activity, item, callback());
        assertEquals("[108:permission reject]", results.toString());
        assertTrue(!activity.isFinishing());
    }
}
