package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.dingtalk.cspace.server.SpaceServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The picture viewer's "like" item on a space file: the space server keeps the person's like and the
 * viewer tells it; a second like is refused and the viewer shows why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LikeMenuPluginTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    @Test
    public void aLikedFileIsKeptOnTheSpaceServer() {
        AuthService.getInstance().autoLogin(5301L);
        PicViewContext context = ToMyselfMenuPluginTest.viewerOf(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        context.space = new SpaceDo();
        context.space.spaceId = "space-53";
        context.space.fileId = "photo-53";
        context.space.fileName = "photo.jpg";

        LikeMenuPlugin plugin = new LikeMenuPlugin();
        List<MenuItem2> items = plugin.createMenuObject(context);
        plugin.onClick(items.get(0), context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Liked", Toasts.latest());
        assertEquals(1, SpaceServer.get().likeCount("space-53", "photo-53"));

        plugin.onClick(items.get(0), context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("already liked", Toasts.latest());
        assertEquals(1, SpaceServer.get().likeCount("space-53", "photo-53"));
    }
}
