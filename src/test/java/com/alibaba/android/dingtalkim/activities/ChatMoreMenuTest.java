package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.views.menu.MenuPopupWindow;
import com.alibaba.android.note.idl.model.Msg;
import com.alibaba.android.note.server.NoteServer;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import unnamed.ChatMenuHandlerFactory;
import unnamed.ChatMenuPlugin;
import unnamed.MenuItem2;
import unnamed.MessageMenus;

/** The chat's message menu (the first commit's menu the chat's factory makes) and the handlers its items get. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatMoreMenuTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        group = ChatScreens.signInWithTeam(ME);
    }

    /** Long-presses the message at the position and gives the menu's pop-up (null when none showed). */
    private static MenuPopupWindow longPress(ChatMsgActivity chat, int index) {
        ListView list = chat.chatListView.getListView();
        int position = list.getHeaderViewsCount() + index;
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0L);
        return chat.getChatMenu().isShowing() ? ChatMsgActivityTest.menuWindow() : null;
    }

    /**
     * The emotion header heads the menu of a message a reply can quote: a text message's, but not one whose text
     * is as long as the reply limit, nor a file message's, nor any in a group whose owner turned emotion replies off.
     */
    @Test
    public void theEmotionHeaderShowsOnlyWhereAnEmotionReplyCanGo() throws Exception {
        unnamed.ChatEmotionMenuHelper.recordRecentEmotion(new String(Character.toChars(0x1f44d)));
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "hello");
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            longText.append('a');
        }
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, longText.toString());
        ImServer.get().sendMessage(1002L, group.conversationId(), 4, "plan.pdf");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());

        MenuPopupWindow window = longPress(chat, 0);
        assertFalse(window.getHeaderItems().isEmpty());
        assertTrue(window.getMenuItems().contains(MessageMenus.MenuItems.copy));
        chat.getChatMenu().dismiss();
        assertTrue(longPress(chat, 1).getHeaderItems().isEmpty());
        chat.getChatMenu().dismiss();
        assertTrue(longPress(chat, 2).getHeaderItems().isEmpty());
        chat.getChatMenu().dismiss();

        group.updateExtension("interactionDisabled", "1", null);
        shadowOf(Looper.getMainLooper()).idle();
        ChatMsgActivity again = ChatScreens.open(group.conversationId());
        MenuPopupWindow off = longPress(again, 0);
        assertTrue(off.getMenuItems().contains(MessageMenus.MenuItems.copy));
        assertTrue(off.getHeaderItems().isEmpty());
    }

    /**
     * An item's handler comes from the chat's menu plug-ins first (a plug-in list the chat keeps wins), then from
     * the built-in types: multiple choice (40) and the multi-edit types (41, 42) enter the chat's multi-select with
     * the message chosen; a type without a handler, and no item, get the default handler, which does nothing.
     */
    @Test
    public void anItemsHandlerComesFromThePluginsFirstThenTheBuiltInTypes() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "one");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        Message message = chat.chatAdapter.getItem(0);
        ChatMenuHandlerFactory factory = ChatMenuHandlerFactory.create(chat, group);

        // the chat's copy plug-in offers the copy item's handler, though the built-in type 1 is another's
        assertEquals(unnamed.CopyMenuHandler.class, factory.getMenuHandler(MessageMenus.MenuItems.copy).getClass());
        assertEquals(unnamed.PrintHandler.class, factory.getMenuHandler(MessageMenus.MenuItems.print).getClass());
        assertEquals(unnamed.MultiEditMenuHandler.class, factory.getMenuHandler(new MenuItem2(42, 0)).getClass());
        ChatMenuHandler none = factory.getMenuHandler(null);
        assertSame(none, factory.getMenuHandler(new MenuItem2(18, 0)));
        none.handle(chat, group, message, 0L, null, new MenuItem2(18, 0));
        assertFalse(chat.getMessagesSelectManager().selectMode);

        final ChatMenuHandler kept = new unnamed.DefaultChatMenuHandler();
        chat.setProperty("chat_page_property_menu_plugins", Collections.singletonList(new ChatMenuPlugin() {
            @Override
            public ChatMenuHandler createHandler(MenuItem2 menuItem) {
                return menuItem.type == 40 ? kept : null;
            }
        }));
        assertSame(kept, factory.getMenuHandler(new MenuItem2(40, 0)));
        chat.setProperty("chat_page_property_menu_plugins", null);

        ChatMenuHandler select = factory.getMenuHandler(new MenuItem2(40, 0));
        assertEquals(unnamed.MultiSelectMenuHandler.class, select.getClass());
        select.handle(chat, group, message, 0L, null, new MenuItem2(40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.getMessagesSelectManager().selectMode);
        assertTrue(chat.getMessagesSelectManager().isMessageSelected(message));
    }

    /** "Note" in a text message's menu keeps the message as the person's memo on the note server. */
    @Test
    public void theNoteOfATextMessageIsKeptAsAMemo() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "buy milk");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        MenuPopupWindow window = longPress(chat, 0);
        assertTrue(window.getMenuItems().contains(MessageMenus.MenuItems.note));
        int before = NoteServer.get().memos().size();
        window.getMenuAdapter().clickListener.onClick(MessageMenus.MenuItems.note);
        for (int i = 0; i < 200 && !"Kept in notes".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Msg> memo = NoteServer.get().memos().get(before);
        assertEquals(chat.chatAdapter.getItem(0).messageId(), (long) memo.get(0).msgId);
        assertEquals("Kept in notes", ShadowToast.getTextOfLatestToast());
    }

    /** A chosen item the menu can't act on (disabled) only closes the menu: its handler does not run. */
    @Test
    public void aDisabledItemOnlyClosesTheMenu() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 1, "one");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        MenuPopupWindow window = longPress(chat, 0);
        MenuItem2 multiChoice = new MenuItem2(40, 0);
        multiChoice.enabled = false;
        window.getMenuAdapter().clickListener.onClick(multiChoice);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.getChatMenu().isShowing());
        assertFalse(chat.getMessagesSelectManager().selectMode);
    }

    /** The built-in like (26) of a file message likes its space file, once a person: a second like is refused. */
    @Test
    public void theLikeOfAFileMessageLikesItsSpaceFileOnce() throws Exception {
        ImServer.get().sendMessage(1002L, group.conversationId(), 4, "plan.pdf");
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        Message file = chat.chatAdapter.getItem(0);
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo = new com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo();
        spaceDo.spaceId = "s-chat-like";
        spaceDo.fileId = "f-chat-like";
        unnamed.MessageExtras.put(file, spaceDo);

        MenuItem2 like = new MenuItem2(26, 0);
        ChatMenuHandler handler = ChatMenuHandlerFactory.create(chat, group).getMenuHandler(like);
        handler.handle(chat, group, file, 0L, null, like);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, com.alibaba.dingtalk.cspace.server.SpaceServer.get().likeCount("s-chat-like", "f-chat-like"));
        handler.handle(chat, group, file, 0L, null, like);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, com.alibaba.dingtalk.cspace.server.SpaceServer.get().likeCount("s-chat-like", "f-chat-like"));
    }
}
