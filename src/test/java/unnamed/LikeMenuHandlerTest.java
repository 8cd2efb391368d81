package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.cspace.widget.SpaceMenuBottomView;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The like item of a space file's bottom menu (menu ids 230 and 250): a like goes to the space's
 * server as the signed-in person; the bar's 250 item then shows the count one up. A second like of
 * the same person is refused and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LikeMenuHandlerTest {

    @Test
    public void aLikeCountsOnceAndTheBarShowsTheNewCount() {
        AuthService.getInstance().autoLogin(3301L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceMenuBottomView bar = new SpaceMenuBottomView(activity, null);
        bar.addMenu(new MenuItem(250, 0, "Like"));
        bar.refreshMenus();
        LikeMenuHandler handler = new LikeMenuHandlerConfigured();
        assertTrue(handler.acceptsMenuId(230));
        assertTrue(handler.acceptsMenuId(250));
        assertFalse(handler.acceptsMenuId(320));

        DentryModel dentry = new DentryModel();
        dentry.setServerId("d-like");
        dentry.setSpaceId("s-like");
        dentry.setLikeCount(2);
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        param.dentry = dentry;
        handler.onMenuClick(activity, param, bar);
        ShadowLooper.idleMainLooper();
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        assertEquals(3, dentry.getLikeCount());
        assertEquals("3 likes", bar.menuViews.get(0).getText().toString());

        handler.onMenuClick(activity, param, bar);
        ShadowLooper.idleMainLooper();
        assertEquals("already liked", ShadowToast.getTextOfLatestToast());
        assertEquals(3, dentry.getLikeCount());
    }
}
