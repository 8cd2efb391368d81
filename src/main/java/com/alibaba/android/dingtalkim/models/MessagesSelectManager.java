/*
 * Tracks which chat messages are chosen during multi-select and drives the bottom menu and a
 * listener as select mode starts and stops. startSelectMode must run first: it builds the menu
 * once, then creates a fresh snapshot queue and selection session and clears recorded heights.
 * While the queue exists, each selection captures its row as a bitmap, records the bitmap height
 * per message id, and queues a job that stores the PNG encrypted in the screenshot cache. Each
 * deselection queues a job carrying only the creation time. stopSelectMode clears the chosen
 * messages, the session and selectedList.
 */
package com.alibaba.android.dingtalkim.models;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessQueue;
import com.alibaba.android.dingtalkim.chat.screenshot.cache.ScreenshotException;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkim.views.ChatItemContainer;
import com.alibaba.android.dingtalkim.views.MessageMoreMenuView;
import com.alibaba.android.dingtalkim.views.MessagePickMenuView;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.NumberUtils;
import unnamed.StringUtils2;
import unnamed.AppResources5;
import unnamed.BaseChatItem;
import unnamed.BubbleBackground;
import unnamed.SelectSession;
import unnamed.SnapshotTaskInput;
import unnamed.ScreenShotCacheHelper;
import unnamed.SnapshotStore;
import unnamed.MessageItemInfo;
import unnamed.ViewBitmapCapturer;
import unnamed.MoreMenuPresenter;
import unnamed.PickMenuPresenter;
import unnamed.Logger4;

public final class MessagesSelectManager {
    /**
     * Height recorded for a message whose row could not be captured, so such messages still add to
     * getSelectedHeight.
     */
    private static final int    INVALID_SCREEN_H = 10001;
    public static int   maxSelectCount = 50;
    public final Activity         activity;
    public final ChatMsgListView messageListView;
    public final ChatItemAdapter chatAdapter;
    /**
     * True between startSelectMode and stopSelectMode; handleBackPress and updateSelectState read
     * it.
     */
    public boolean   selectMode;
    public Conversation    conversation;
    /**
     * Messages chosen one by one; isMessageSelected also consults selectedList, but menu enabling
     * depends only on this set's size.
     */
    public final HashSet<Message> selectedMessages = new HashSet<>();
    public MessageSelectMenuContract.View      menuView;
    public MessageSelectMenuContract.Presenter menuPresenter;
    /**
     * Captured row height per message id: filled on select, removed on deselect, cleared by
     * startSelectMode, and summed by getSelectedHeight.
     */
    private final HashMap<Long, Integer> messageHeights     = new HashMap<>();
    private final SelectModeListener     listener;
    /**
     * Passed to initMenu: 1 picks the pick menu, any other value the more menu.
     */
    private       int                menuType;
    public String              selectTag;

    /**
     * Created by startSelectMode; while it is null, selecting only updates the set and no snapshot
     * is taken.
     */
    public MultiInputProcessQueue<SnapshotTaskInput> inputQueue;

    /**
     * A second selection source beside selectedMessages; clearSelection resets it to null and the
     * index to -1.
     */
    public List<Message> selectedList;
    public int    selectedIndex = -1;
    /**
     * New for each select mode, passed to buildItemInfos for each captured row, and dropped by
     * stopSelectMode.
     */
    private SelectSession selectSession;

    public MessagesSelectManager(Activity activity, Conversation conversation, ChatMsgListView messageListView, ChatItemAdapter chatAdapter, int menuType, SelectModeListener listener) {
        this.activity = activity;
        this.conversation = conversation;
        this.messageListView = messageListView;
        this.chatAdapter = chatAdapter;
        this.listener = listener;
        this.menuType = menuType;
    }

    private void initMenu(int type) {
        if (type == 1) { // 选择菜单
            menuView = new MessagePickMenuView(activity);
            menuPresenter = new PickMenuPresenter(this, menuView);
        } else {
            menuView = new MessageMoreMenuView(activity);
            menuPresenter = new MoreMenuPresenter(this, menuView);
        }
        menuView.setPresenter(menuPresenter);
        // Enables the menu only if messages were already chosen before it existed, so on a first
        // start with an empty set it begins disabled.
        menuView.setViewEnabled(selectedMessages.size() > 0);
    }

    /**
     * Consumes the back press only when a menu exists, the menu allows returning to normal and
     * select mode is on; it then leaves select mode and returns true, otherwise false so the
     * caller handles back itself.
     */
    public final boolean handleBackPress() {
        if (menuView == null || !menuView.canBack2Normal() || !selectMode) {
            return false;
        }
        stopSelectMode();
        return true;
    }

    public final boolean isMessageSelected(Message message) {
        return selectedMessages.contains(message) || (selectedList != null && selectedList.contains(message));
    }

    private void clearSelection() {
        selectedList = null;
        selectedIndex = -1;
    }

    /**
     * A null message is ignored. When selecting and no chat item view is found, the method returns
     * right after adding to the set, so no height is recorded and the menu is not re-enabled on
     * that call.
     */
    public final void setMessageSelected(final Message message, boolean selected, View view) {
        if (message == null) {
            return;
        }
        if (selected) {
            selectedMessages.add(message);
            if (inputQueue != null) {
                final View chatView = findChatItemView(view);
                if (chatView == null || !(chatView.getTag() instanceof BaseChatItem)) {
                    return;
                }
                BaseChatItem item = (BaseChatItem) chatView.getTag();
                // The capture and the item-info build run between prepareCapture and
                // finishCapture; new capture steps belong inside that pair.
                item.prepareCapture();
                final Bitmap snapshot = ViewBitmapCapturer.capture(chatView);
                List<MessageItemInfo> temp = item.buildItemInfos(selectSession);
                final SnapshotTaskInput taskInput = new SnapshotTaskInput(snapshot, BubbleBackground.getDefault());
                taskInput.setItemInfos(temp);
                item.finishCapture();
                // A failed capture still counts toward the total: a 120 px row plus one failed row
                // give getSelectedHeight 120 + 10001 = 10121.
                if (snapshot == null) {
                    messageHeights.put(message.messageId(), INVALID_SCREEN_H);
                } else {
                    messageHeights.put(message.messageId(), snapshot.getHeight());
                }
                // Only a captured bitmap is queued. The job owns it and recycles it in its finally
                // block, so it must not be used after submit.
                if (snapshot != null) {
                    inputQueue.submit(new MultiInputProcessQueue.InputTask<SnapshotTaskInput>() {
                        @Override
                        public final MultiInputProcessQueue.InputResult<SnapshotTaskInput> run() {
                            try {
                                MultiInputProcessQueue.InputResult<SnapshotTaskInput> result = new MultiInputProcessQueue.InputResult<>();
                                ScreenShotCacheHelper cacheHelper = ScreenShotCacheHelper.getInstance();
                                String key = String.valueOf(taskInput.hashCode());
                                // Encrypt the PNG snapshot and write it to the cache under the key
                                try {
                                    SnapshotStore store = cacheHelper.store;
                                    if (snapshot == null) {
                                        throw new ScreenshotException(1, "SnapshotStore.save bitmap null");
                                    }
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    byte[] data = stream.toByteArray();
                                    if (store.crypto == null) {
                                        throw new ScreenshotException(60002, "SnapshotStore.save mCrypto null");
                                    }
                                    byte[] encryptedData = store.crypto.encrypt(data);
                                    if (encryptedData == null) {
                                        throw new ScreenshotException(90004, "SnapshotStore.save encryptedData null");
                                    }
                                    if (store.cache == null) {
                                        throw new ScreenshotException(60003, "SnapshotStore.save mCache null");
                                    }
                                    if (!store.cache.write(key, encryptedData)) {
                                        throw ScreenshotException.newException(70002,
                                                "SnapshotStore.save mCache write fail, key =", key);
                                    }
                                } catch (ScreenshotException e) {
                                    // A store failure is only logged; the result still carries the
                                    // input and creation time, so the queue receives it either
                                    // way.
                                    Logger4.log("ScreenShotCacheHelper",
                                            StringUtils2.join(new String[]{"write key = ", key, "error = ", e.getMessage()}));
                                }
                                result.input = taskInput;
                                // createdAt is read from the message when the job runs, not when
                                // it is submitted.
                                result.createdAt = message.createdAt();
                                return result;
                            } finally {
                                // Runs even if compression or encryption throws an unchecked
                                // error, so the bitmap's memory is freed on every path.
                                snapshot.recycle();
                            }
                        }
                    });
                }
            }
        } else {
            selectedMessages.remove(message);
            if (selectedList != null) {
                // Also drops the message from selectedList so that isMessageSelected turns false
                // for both sources.
                selectedList.remove(message);
            }
            messageHeights.remove(message.messageId());
            if (inputQueue != null) {
                // The deselect job returns a result whose input stays unset and that carries only
                // the creation time.
                inputQueue.submit(new MultiInputProcessQueue.InputTask<SnapshotTaskInput>() {
                    @Override
                    public final MultiInputProcessQueue.InputResult<SnapshotTaskInput> run() {
                        MultiInputProcessQueue.InputResult<SnapshotTaskInput> result = new MultiInputProcessQueue.InputResult<>();
                        result.createdAt = message.createdAt();
                        return result;
                    }
                });
            }
        }
        // Disables the menu once the last message is deselected.
        if (menuView != null) {
            menuView.setViewEnabled(selectedMessages.size() > 0);
        }
    }

    /**
     * Returns the view itself when its tag is a BaseChatItem. Otherwise it walks up the parents to
     * the first ChatItemContainer tagged with a BaseChatItem, and returns null once a parent is
     * not a View.
     */
    private static View findChatItemView(View view) {
        if (view == null) {
            return null;
        }
        View chatView = view;
        if (!(chatView.getTag() instanceof BaseChatItem)) {
            chatView = null;
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                if (parent instanceof ChatItemContainer) {
                    ChatItemContainer candidate = (ChatItemContainer) parent;
                    if (candidate.getTag() instanceof BaseChatItem) {
                        chatView = candidate;
                        break;
                    }
                }
                parent = parent.getParent();
            }
        }
        return chatView;
    }

    /**
     * The menu is built before the listener is told, so presenter init and refresh can use it. The
     * queue, session and heights are reset last, so heights from an earlier round are not counted.
     */
    public final void startSelectMode() {
        if (menuPresenter == null) {
            initMenu(menuType);
        }
        this.selectMode = true;
        if (listener != null) {
            listener.showHiddenSelect(true);
        }
        if (listener != null) {
            listener.enterSelectMode();
        }
        // The menu is refreshed only when tryInit reports success.
        if (menuPresenter != null && menuPresenter.tryInit() && menuView != null) {
            menuView.refresh();
        }
        if (listener != null) {
            listener.switchToBottomMenuView(true);
        }
        inputQueue = new MultiInputProcessQueue<>();
        selectSession = new SelectSession();
        messageHeights.clear();
    }

    /**
     * Sums every recorded height, treating a null value as 0; heights 120 and 300 give 420.
     */
    public final int getSelectedHeight() {
        int ret = 0;
        for (Map.Entry<Long, Integer> heightEntry : messageHeights.entrySet()) {
            if (heightEntry != null) {
                ret += NumberUtils.valueOrDefault(heightEntry.getValue(), 0);
            }
        }
        return ret;
    }

    /**
     * Reverses startSelectMode through the listener and resets the menu; the heights map is left
     * for the next startSelectMode to clear.
     */
    public final void stopSelectMode() {
        this.selectMode = false;
        if (listener != null) {
            listener.showHiddenSelect(false);
        }
        selectedMessages.clear();
        if (listener != null) {
            listener.exitSelectMode();
        }
        if (menuView != null) {
            menuView.reset();
        }
        if (listener != null) {
            listener.switchToLastView(true);
        }
        selectSession = null;
        clearSelection();
    }

    private float cachedSelectWidth;
    /**
     * Caches the negated select-width dimension. Because 0 means not yet read, a dimension of 0
     * would be re-read on every call.
     */
    public final float getSelectWidth() {
        if (cachedSelectWidth == 0.0f) {
            cachedSelectWidth = -activity.getResources().getDimension(AppResources5.dimen.chatting_item_select_width);
        }
        return cachedSelectWidth;
    }

    /**
     * startSelectMode calls showHiddenSelect(true), enterSelectMode and
     * switchToBottomMenuView(true) in that order; stopSelectMode calls showHiddenSelect(false),
     * exitSelectMode and switchToLastView(true).
     */
    public interface SelectModeListener {
        void showHiddenSelect(boolean z);

        void enterSelectMode();

        void switchToBottomMenuView(boolean z);

        void switchToLastView(boolean z);

        void exitSelectMode();
    }

    /**
     * Shows the messages chosen (those of {@link #selectedList} too): the multi-select starts where it has not,
     * the rows show their choice and the bar its count.
     */
    public final void updateSelectState() {
        if (!selectMode) {
            startSelectMode();
        }
        chatAdapter.notifyDataSetChanged();
        // startSelectMode above may have just created menuView, so this check comes after it.
        if (menuView != null) {
            menuView.refresh();
        }
    }
}
