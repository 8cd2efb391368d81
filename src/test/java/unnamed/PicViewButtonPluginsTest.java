package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkim.activities.ChatScreens;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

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

    /**
     * A clock-in picture of the chat (marked so by the device of 1002, who sent it) shows the viewer's clock-in
     * statistics button, with its tip the first time only, and not for another picture; the button opens the
     * statistics page of the chat.
     */
    @Test
    public void clockInStatisticsShowForAClockInPictureWithTheirTipOnceAndOpenTheChatsPage() throws Exception {
        Conversation group = ChatScreens.signInWithTeam(1021L);
        ImServer.get().sendMessage(1002L, group.conversationId(), 2, "/sdcard/clock.jpg").extension.put("watermarkClockInTag", "1");
        ImServer.get().sendMessage(1002L, group.conversationId(), 2, "/sdcard/plain.jpg");
        PicViewActivity viewer = ToMyselfMenuPluginTest.viewPicture(group, 0);
        View statistics = ((ViewGroup) viewer.findViewById(R.id.ll_pic_buttons)).getChildAt(5);
        assertEquals(View.VISIBLE, statistics.getVisibility());
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.button_guide_tv).getVisibility());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.photo_view_pager);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, statistics.getVisibility());

        PicViewActivity again = ToMyselfMenuPluginTest.viewPicture(group, 0);
        View button = ((ViewGroup) again.findViewById(R.id.ll_pic_buttons)).getChildAt(5);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, button.findViewById(R.id.button_guide_tv).getVisibility());
        button.findViewById(R.id.button_if).performClick();
        Intent page = shadowOf(again).getNextStartedActivity();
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
