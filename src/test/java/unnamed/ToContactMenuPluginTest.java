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

import java.util.Arrays;
import java.util.List;

/**
 * The picture viewer's "send to contact" item: in a chat's viewer it is offered for the picture shown
 * (the index the viewer is at must name one of its pictures) when the space file behind it may be sent
 * on and the viewer is not read-only; outside a chat, a picture that is no message's offers none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ToContactMenuPluginTest {

    @Test
    public void offeredInAChatForThePictureShownWhenItsFileMayBeSentOn() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] index = {1};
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

            @Override
            public int getCurrentIndex() {
                return index[0];
            }
        };
        context.inChatMode = true;
        context.pictures = Arrays.asList(new PhotoObject(), new PhotoObject());
        context.space = new SpaceDo();
        context.space.spaceId = "s-1";
        context.space.fileId = "f-1";
        ToContactMenuPlugin plugin = new ToContactMenuPluginWithConfig();

        List<MenuItem2> items = plugin.createMenuObject(context);
        assertEquals(1, items.size());
        assertEquals(ResourceIds2.string.space_file_forward, items.get(0).type);

        index[0] = 2;
        assertNull("the index names no picture", plugin.createMenuObject(context));
        index[0] = 1;
        context.readOnly = true;
        assertNull(plugin.createMenuObject(context));
        context.readOnly = false;
        context.space.fileId = null;
        assertNull("a file without its id cannot be sent on", plugin.createMenuObject(context));
        context.space.fileId = "f-1";
        context.inChatMode = false;
        assertNull("outside a chat only a message's picture is sent on", plugin.createMenuObject(context));
    }
}
