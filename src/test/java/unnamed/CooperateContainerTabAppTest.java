package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CooperateContainerTabAppTest {

    private static IHomeTabApp subApp(final String appId, final String appType) {
        return new BaseHomeTab() {
            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getAppType() {
                return appType;
            }

            @Override
            public IHomeTabApp.Content getContent() {
                return new IHomeTabApp.Content(null, new Fragment());
            }
        };
    }

    /** Only sub apps of the cooperate kinds are taken; the one chosen last opens, and a new choice is kept. */
    @Test
    public void takesCooperateKindsAndOpensTheLastChosen() {
        PreferenceUtils2.putString("SP_KEY_LAST_SELECTED_SUB_TAB_APP_ID", "eapp_b");
        CooperateContainerTabApp tab = new CooperateContainerTabApp() {
            @Override
            public List<IHomeTabApp> getSubApps() {
                return Arrays.asList(subApp("eapp_a", "eapp"), subApp("im_im", "tab"), subApp("eapp_b", "teach"));
            }
        };
        tab.activity = Robolectric.setupActivity(FragmentActivity.class);

        IHomeTabApp.Content content = tab.getContent();

        assertEquals(2, tab.getSubHomeApps().size());
        assertEquals(2, tab.subTabHeader.tabItems.size());
        assertEquals(tab.subTabHeader, content.header);
        assertEquals("eapp_b", tab.currentApp.getAppId());
        tab.switchToApp("eapp_a");
        assertEquals("eapp_a", tab.subTabHeader.currentItem.getAppId());
        assertEquals("eapp_a", PreferenceUtils2.getString("SP_KEY_LAST_SELECTED_SUB_TAB_APP_ID", null));
    }
}
