package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The picture viewer's "send to myself" item: offered for a space file that may be sent on (or one
 * anchored picture) in a viewer that is not read-only; a click sends the file on under the org the
 * viewer forces, which the file then carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ToMyselfMenuPluginTest {

    /** The picture viewer's context of the screen, on an empty picture. */
    public static PicViewContext viewerOf(final FragmentActivity activity) {
        PicViewContext context = new PicViewContext();
        context.host = new PicViewContext.Host() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public Message getCurrentMessage() {
                return null;
            }
        };
        context.picture = new PhotoObject();
        return context;
    }

    private static SpaceDo file(String spaceId, String fileId) {
        SpaceDo space = new SpaceDo();
        space.spaceId = spaceId;
        space.fileId = fileId;
        space.fileName = "photo.jpg";
        return space;
    }

    @Test
    public void offeredForASendableFileOrAnAnchoredPictureAndSentUnderTheForcedOrg() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToMyselfMenuPlugin plugin = new ToMyselfMenuPluginWithConfig();

        PicViewContext context = viewerOf(activity);
        context.space = file("s-1", "f-1");
        List<MenuItem2> items = plugin.createMenuObject(context);
        assertEquals(1, items.size());
        assertEquals(ResourceIds2.string.dt_photobrowser_menu_sendtome, items.get(0).type);

        context.readOnly = true;
        assertNull(plugin.createMenuObject(context));
        context.readOnly = false;
        context.space = file("s-1", null);
        assertNull("a file without its id cannot be sent", plugin.createMenuObject(context));
        context.space = null;
        assertNull(plugin.createMenuObject(context));
        context.anchorId = 42L;
        assertEquals(1, plugin.createMenuObject(context).size());
        context.inChatMode = true;
        assertNull("a chat's own menus act on its messages", plugin.createMenuObject(context));

        PicViewContext sending = viewerOf(activity);
        sending.space = file("s-2", "f-2");
        sending.forcedOrgId = 7001L;
        plugin.onClick(items.get(0), sending);
        assertEquals("7001", sending.space.orgId);
    }
}
