package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.activitys.PictureListActivity;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ChatScreens;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.laiwang.photokit.browser.PicViewActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picture viewer's menu, opened on a chat's picture from the chat's picture list: a long press offers the
 * items of the menu plug-ins for the picture; "send to myself" puts the picture (a space picture's file) in the
 * person's own chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ToMyselfMenuPluginTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    /** The person signed in, with 1002 in a group where 1002 sent two pictures, then a picture of the cloud space (the file of the ids). */
    public static Conversation chatWithPictures(long me, String spaceId, String fileId) throws Exception {
        Conversation group = ChatScreens.signInWithTeam(me);
        for (int i = 1; i <= 2; i++) {
            ImServer.get().sendMessage(1002L, group.conversationId(), 2, "/sdcard/pic" + i + ".jpg");
        }
        ImServer.get().sendMessage(1002L, group.conversationId(), 203,
                "{\"spaceId\":\"" + spaceId + "\",\"fileId\":\"" + fileId + "\",\"fileName\":\"plan.png\"}");
        return group;
    }

    /** Opens the chat, its pictures as its settings' "Pictures" opens them (with the chat's menu seed), and the picture at the position. */
    public static PicViewActivity viewPicture(Conversation group, int position) {
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ConversationSettingUtils.navToPhotoBrowser(chat, group, chat.menuSeed);
        PictureListActivity list = Robolectric.buildActivity(PictureListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) list.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        PicViewActivity viewer = Robolectric.buildActivity(PicViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /** Long-presses the picture shown (only the page shown answers): the items of the menu the viewer offers. */
    public static List<String> menuOf(PicViewActivity viewer) {
        Dialog before = ShadowDialog.getLatestDialog();
        ViewGroup pager = (ViewGroup) viewer.findViewById(R.id.photo_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.iv_gallery_photo).performLongClick();
        }
        List<String> items = new ArrayList<>();
        ListView menu = ShadowDialog.getLatestDialog() == before ? null : ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
            items.add(((TextView) menu.getAdapter().getView(i, null, menu)).getText().toString());
        }
        return items;
    }

    /** Long-presses the picture shown and taps the menu's item of the text. */
    public static void choose(PicViewActivity viewer, int text) {
        int position = menuOf(viewer).indexOf(viewer.getString(text));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two pictures sent to myself from the viewer are in my own chat, titled with my name in the Messages tab and in
     * the forward picker, where a third picture is then forwarded to another group.
     */
    @Test
    public void picturesSentToMyselfAreInMyOwnChatTitledWithMyNameAndAForwardThenWorks() throws Exception {
        UserProfileModel profile = new UserProfileModel();
        profile.uid = 5401L;
        profile.nick = "Ann";
        UserServer.get().save(profile);
        Conversation group = chatWithPictures(5401L, "space-54", "file-54");
        String other = ImServer.get().createGroup(5401L, "Other", null, 0, Arrays.asList(5401L, 1003L), null).cid;
        PicViewActivity viewer = viewPicture(group, 0);
        assertEquals(Arrays.asList("Forward", "Send to myself", "Find in chat"), menuOf(viewer));
        choose(viewer, R.string.dt_photobrowser_menu_sendtome);
        choose(viewPicture(group, 1), R.string.dt_photobrowser_menu_sendtome);
        String mine = ConversationUtils.buildSingleConversationId(5401L, 5401L);
        List<ImServer.Msg> kept = ImServer.get().listMessages(5401L, mine);
        assertEquals(Arrays.asList("/sdcard/pic1.jpg", "/sdcard/pic2.jpg"), Arrays.asList(kept.get(0).text, kept.get(1).text));

        PicViewActivity third = viewPicture(group, 2);
        choose(third, R.string.chat_menu_forward);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, shadowOf(third).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView chats = (ListView) picker.findViewById(R.id.lv_forward_conversations);
        @SuppressWarnings("unchecked") android.widget.ArrayAdapter<String> titles = (android.widget.ArrayAdapter<String>) chats.getAdapter();
        for (int i = 0; i < chats.getAdapter().getCount(); i++) {
            chats.getAdapter().getView(i, null, chats);
        }
        assertTrue(titles.getPosition("Ann") >= 0);
        int position = titles.getPosition("Other");
        chats.performItemClick(chats.getAdapter().getView(position, null, chats), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        List<ImServer.Msg> there = ImServer.get().listMessages(5401L, other);
        assertEquals(203, there.get(there.size() - 1).type);

        ActivityController<LaunchHomeActivity> home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup();
        try {
            View tabs = ((HomeAppContainerView) home.get().findViewById(R.id.ddhome_appContainer)).drawer.getView();
            tabs.findViewWithTag("im_im").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView rows = (ListView) home.get().findViewById(R.id.session_list);
            String title = null;
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (mine.equals(((DingtalkConversation) rows.getAdapter().getItem(i)).mConversation.conversationId())) {
                    title = ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.session_title)).getText().toString();
                }
            }
            assertEquals("Ann", title);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** A picture of the cloud space sent to myself from the viewer puts its file in my own chat. */
    @Test
    public void aSpacePictureSentToMyselfPutsItsFileInMyOwnChat() throws Exception {
        Conversation group = chatWithPictures(5421L, "space-54", "file-54");
        choose(viewPicture(group, 2), R.string.dt_photobrowser_menu_sendtome);
        String mine = ConversationUtils.buildSingleConversationId(5421L, 5421L);
        for (int i = 0; i < 500 && ImServer.get().listMessages(5421L, mine).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<ImServer.Msg> kept = ImServer.get().listMessages(5421L, mine);
        assertEquals(4, kept.get(0).type);
        assertEquals("plan.png", kept.get(0).text);
    }
}
