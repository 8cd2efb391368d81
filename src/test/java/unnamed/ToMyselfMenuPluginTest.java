package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.activitys.PictureListActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picture viewer's menu, opened on a chat's picture from the chat's picture list: a long press offers the
 * items of the menu plug-ins for the picture; "send to myself" puts the picture in the person's own chat.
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

    @Test
    public void aChatsPictureSentToMyselfFromTheViewerIsInMyOwnChat() throws Exception {
        Conversation group = chatWithPictures(5401L, "space-54", "file-54");
        PicViewActivity viewer = viewPicture(group, 1);
        assertEquals(Arrays.asList("Forward", "Send to myself", "Find in chat"), menuOf(viewer));

        choose(viewer, R.string.dt_photobrowser_menu_sendtome);
        List<ImServer.Msg> mine = ImServer.get().listMessages(5401L, ConversationUtils.buildSingleConversationId(5401L, 5401L));
        assertEquals("/sdcard/pic2.jpg", mine.get(mine.size() - 1).text);
    }
}
