package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.photoui.plugin.AbstractPicViewPlugin;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Arrays;

/**
 * The picture viewer's tool bar buttons: the clock-in statistics of a watermark clock-in picture (its tip
 * shown once, its page opened for the picture's chat), and the classroom made from a class group's picture
 * (with its switch on), on the viewer's tool bar; the provider puts the classroom first and the statistics
 * only under its flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PicViewButtonPluginsTest {

    @After
    public void tearDown() {
        ConfigInterface.getInstance().updateConfig(ConfigKey.SHOW_EDU_GROUP_CLASSROOM_VIA_IMAGE, "false");
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "pic_view_watermark_clock_in_statistics", "true");
        AuthService.getInstance().logout(false);
    }

    private static Conversation groupOf(long me) {
        AuthService.getInstance().autoLogin(me);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Class");
        params.setOpenIds(Arrays.asList(me, 1002L));
        final Conversation[] group = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                group[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
        return group[0];
    }

    /** A picture 1002 sent to the chat. */
    private static MessageImpl pictureIn(Conversation conversation) {
        MessageImpl message = new MessageImpl();
        message.mContent = new MessageImpl.ImageContentImpl(2, "@12345");
        message.mConversation = conversation;
        message.mSenderId = 1002L;
        return message;
    }

    @Test
    public void clockInStatisticsShowForAClockInPictureWithTheirTipOnceAndOpenTheChatsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Conversation group = groupOf(1001L);
        MessageImpl picture = pictureIn(group);

        WatermarkClockInPlugin plugin = new WatermarkClockInPlugin();
        View button = plugin.onCreateView(activity);
        assertEquals(View.GONE, button.getVisibility());
        plugin.bindPluginContext(new AbstractPicViewPlugin.PluginContext(picture, null));
        assertEquals(View.GONE, button.getVisibility());

        picture.updateLocalExtension("watermarkClockInTag", "1");
        plugin.bindPluginContext(new AbstractPicViewPlugin.PluginContext(picture, null));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, button.findViewById(R.id.button_guide_tv).getVisibility());

        WatermarkClockInPlugin again = new WatermarkClockInPlugin();
        View secondButton = again.onCreateView(activity);
        again.bindPluginContext(new AbstractPicViewPlugin.PluginContext(picture, null));
        assertEquals(View.VISIBLE, secondButton.getVisibility());
        assertEquals(View.GONE, secondButton.findViewById(R.id.button_guide_tv).getVisibility());

        secondButton.findViewById(R.id.button_if).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=MINI_APP_ID&containerType=miniapp"
                + "&query=" + URLEncoder.encode("cid=" + group.conversationId() + "&corpId=null")
                + "&page=pages%2Fstat%2Findex", page.getDataString());
    }

    /** The viewer of a chat's pictures holds the provider's buttons after its own four, bound to each picture shown: a class group's picture shows the classroom's. */
    @Test
    public void theViewersToolBarShowsTheClassroomButtonForEachPictureOfAClassGroup() throws Exception {
        ConfigInterface.getInstance().updateConfig(ConfigKey.SHOW_EDU_GROUP_CLASSROOM_VIA_IMAGE, "true");
        Conversation group = ToMyselfMenuPluginTest.chatWithPictures(1011L, "space-10", "file-10");
        group.updateExtension("ui_template", "education", null);
        shadowOf(Looper.getMainLooper()).idle();
        PicViewActivity viewer = ToMyselfMenuPluginTest.viewPicture(group, 0);
        ViewGroup toolBar = (ViewGroup) viewer.findViewById(R.id.ll_pic_buttons);
        View classroom = toolBar.getChildAt(4);
        assertEquals(View.VISIBLE, classroom.getVisibility());

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.photo_view_pager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a space picture", View.GONE, classroom.getVisibility());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, classroom.getVisibility());
    }

    @Test
    public void theProviderPutsTheClassroomFirstAndTheStatisticsOnlyUnderTheirFlag() {
        PicViewButtonPluginProvider provider = new PicViewButtonPluginProvider();
        assertEquals(2, provider.getPlugins().size());
        assertTrue(provider.getPlugins().get(0) instanceof PicViewCreateClassroomPlugin);
        assertTrue(provider.getPlugins().get(1) instanceof WatermarkClockInPlugin);

        GaeaConfigInterface.getInstance().updateModuleConfig("general", "pic_view_watermark_clock_in_statistics", "false");
        PicViewButtonPluginProvider without = new PicViewButtonPluginProvider();
        assertEquals(1, without.getPlugins().size());
        assertFalse(without.getPlugins().get(0) instanceof WatermarkClockInPlugin);
    }
}
