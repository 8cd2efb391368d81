package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.dingtalk.cspace.server.SpaceServer;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picture viewer's "like" item, on a chat's picture opened from its picture list: a plain picture offers
 * none; on the space picture the space server keeps the person's like and the viewer tells it; a second like
 * is refused and the viewer shows why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LikeMenuPluginTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    @Test
    public void theSpacePictureLikedInTheViewerIsKeptOnTheSpaceServer() throws Exception {
        PicViewActivity viewer = ToMyselfMenuPluginTest.viewPicture(ToMyselfMenuPluginTest.chatWithPictures(5301L, "space-53", "photo-53"), 0);
        assertFalse(ToMyselfMenuPluginTest.menuOf(viewer).contains(viewer.getString(R.string.dt_cspace_file_like)));

        ((ViewPager) viewer.findViewById(R.id.photo_view_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ToMyselfMenuPluginTest.choose(viewer, R.string.dt_cspace_file_like);
        assertEquals("Liked", Toasts.latest());
        assertEquals(1, SpaceServer.get().likeCount("space-53", "photo-53"));

        ToMyselfMenuPluginTest.choose(viewer, R.string.dt_cspace_file_like);
        assertEquals("already liked", Toasts.latest());
        assertEquals(1, SpaceServer.get().likeCount("space-53", "photo-53"));
    }
}
