package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.LruCache;
import android.view.ViewGroup;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.widgets.views.CommentInputPanelManager;
import com.alibaba.android.dingtalkbase.widgets.views.CommonResponsePanelManager;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole;
import com.alibaba.android.dingtalkim.chat.screenshot.MultiInputProcessQueue;
import com.alibaba.android.dingtalkim.chat.screenshot.ScreenshotView;
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.android.dingtalkim.gifemotion.search.TopicEmotionSearchCenter;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.plugininterface.IChatPageEventPlugin;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.EmotionCollection;
import unnamed.MentionFormatter;
import unnamed.ScreenshotSource;

/**
 * The chat screen of one conversation: its messages, the input and what is sent from it.
 */
public class ChatMsgActivity extends ChatMsgBaseActivity implements com.alibaba.android.dingtalkim.IChatMsgView,
        com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost {
    public static final String TAG = "ChatMsgActivity";

    public String conversationId;
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public ChatItemAdapter chatAdapter;
    public ArrayList<UserIdentityObject> userIdentities;
    public ArrayList<CustomGroupRole> groupRoles;
    /** The names mentioned in the input, by uid or role id. */
    public final Map<Long, String> atNameMap = new HashMap<>();
    /** The seed the mention chooser opened by this chat answers with. */
    public long lastLoadTime = System.currentTimeMillis();
    public long menuSeed = lastLoadTime;

    @Override
    public long getMenuSeed() {
        return menuSeed;
    }
    public boolean forwardEnabled;
    public String conversationTitle;
    public String cameraImageAction;
    public View anchorView;
    public View avatarImage;
    public OneBoxCenter oneBoxCenter;
    public final ChatListController chatListController = new ChatListController();
    public LinkedList<SpaceDo> spaceDoHistory;
    public LinkedList<SpaceDo> spaceDoList;
    private final ChatMsgReceiver receiver = new ChatMsgReceiver(this);
    private final unnamed.ChatMessageForwardHandler forwardHandler = new unnamed.ChatMessageForwardHandler(this);
    private static final String[] ACTIONS = {"finish_chat", "com.workapp.choose.people.from.group.member", "com.workapp.ding.settings",
            "com.workapp.conversation.title.CHANGED", "com.workapp.CONVERSATION_ENTERPRISE_CHANGED", "com.workapp.conversation.FORWARD",
            "com.workapp.msg.at", "com.workapp.msg.update", "com.workapp.msg.sender.update", "action_emotion_reply_fail",
            "com.workapp.choose.people.from.contact", "com.workapp.msg.send", "com.workapp.action.poi_info", "com.workapp.org.sync",
            "com.workapp.org_employee_change", "action_decrypt_msg_in_conversation", "intent_key_back_to_chat_msg_activity_show_keyboard",
            "broad_cast_action_clear_manual", "action_msg_list_scroll_to", "intent_action_multiselect_screenshot",
            "intent_action_refresh_setting_red_dot", "com.workapp.action.darkthemechange.notify.recreate", "action_group_nick_updated",
            "exit_chat_activity", "dynamic_emotion_multi_skin_update"};
    private Conversation conversation;
    private ChatMessageSender chatMessageSender;
    /** The input under the messages, with its voice switch. */
    public InputBoard inputPanel;
    private ListView listView;

    /** The message list's part in a long screenshot: the captures waiting to be saved. */
    public static final class ChatListController {
        public final MultiInputProcessQueue processQueue = new MultiInputProcessQueue();

        /** The height of the list below what is shown; the list shows all its messages. */
        public int getExtraHeight() {
            return 0;
        }
    }

    /** The one-box (pinned cards) over the chat; this chat has none. */
    public static final class OneBoxCenter {
        public OneBoxView oneBoxView;
    }

    public static final class OneBoxView {
        public ViewGroup titleViewGroup;
    }

    /** The chat's helpers: its picture caches. */
    public static final class ChatDelegate {
        public final ImageCacheHolder imageCacheHolder = new ImageCacheHolder();
    }

    public static final class ImageCacheHolder {
        public final ImageCache imageCache = new ImageCache();
        public final LruCache<String, Bitmap> secondaryCache = new LruCache<>(16);
    }

    public static final class ImageCache {
        public final LruCache<String, Bitmap> lruCache = new LruCache<>(32);
    }

    private final ChatDelegate chatDelegate = new ChatDelegate();

    /** The input under the messages: the chat's input panel, whose edit text is the chat's. */
    public static final class InputBoard extends com.alibaba.android.dingtalkbase.widgets.views.InputPanelView {
        private final EmojiconEditText editText;
        /** Whether the switch shows the keyboard: voice input is open in place of the text. */
        boolean keyboardShown;

        public boolean isKeyboardShown() {
            return keyboardShown;
        }

        InputBoard(EmojiconEditText editText) {
            super(editText.getContext(), null);
            this.editText = editText;
        }

        public EmojiconEditText getSendMessageEditText() {
            return editText;
        }

        @Override
        public EditText getInputEditText() {
            return editText;
        }

        /** The bar the edit text stands in (the guides point at it). */
        public View getSendMessageEditTextParent() {
            return (View) editText.getParent();
        }
    }

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            List<Message> ours = new java.util.ArrayList<>();
            for (Message message : messages) {
                if (message.conversation() != null && TextUtils.equals(conversationId, message.conversation().conversationId())) {
                    ours.add(message);
                }
            }
            if (ours.isEmpty()) {
                return;
            }
            for (IChatPageEventPlugin plugin : pageEventPlugins) {
                plugin.onDataChanged(conversation, ours);
            }
            if (dataType == DataType.NORMAL) {
                // messages the device adds to the chat shown (its tips, what is not sent yet), kept by no server: listed at the end
                if (chatAdapter != null) {
                    chatAdapter.addLocalMessages(ours);
                }
                return;
            }
            // the open chat shows the message: it is read
            if (conversation != null) {
                conversation.resetUnreadCount();
            }
            refreshHandler.post(new RefreshRunnable(ChatMsgActivity.this));
        }

        @Override
        public void onChanged(List<Message> messages) {
        }

        @Override
        public void onRemoved(List<Message> messages) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg);
        chatListView = (ChatMsgListView) findViewById(R.id.chat_msg_list_layout);
        listView = chatListView.getListView();
        chatListView.setOnListViewArrivedListener(new ListArrivedListener(this));
        chatListView.setOnScrollListener(new ChatScrollListener(this));
        listView.setOnItemLongClickListener(new MessageLongClickListener(this));
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                onMessageRowClick(position - listView.getHeaderViewsCount(), view);
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(this, new ChatGestureListener(this));
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        commentPanelManager = new CommentInputPanelManager(new CommentPanelStatusListener(this));
        responsePanelManager = new CommonResponsePanelManager(new ResponsePanelStatusListener(this));
        topicEmotionSearchCenter = new TopicEmotionSearchCenter(new TopicEmotionSearchSentListener(this));
        emotionBoard = (ViewGroup) findViewById(R.id.chat_msg_emotion_board);
        findViewById(R.id.chat_msg_emotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmotionBoardShown()) {
                    showKeyboard();
                } else {
                    showEmotionBoard2();
                }
            }
        });
        anchorView = listView;
        avatarImage = listView;
        inputPanel = new InputBoard((EmojiconEditText) findViewById(R.id.chat_msg_input));
        initVoiceAndFastEmotion();
        inputPanel.getSendMessageEditText().setOnClickListener(new KeyboardShowClickListener(this));
        inputPanel.getSendMessageEditText().setOnTextContextMenuClickListener(new TextContextMenuListener(this));
        refreshHandler.post(new InitInputEmotionRunnable(this));
        inputPanel.getSendMessageEditText().setText(getIntent().getStringExtra("intent_key_send_pre_text"));
        initSlashCommand();
        initAddAppPanel();
        findViewById(R.id.chat_msg_send).setOnClickListener(new SendInputClickListener(this));
        conversationId = getIntent().getStringExtra("conversation_id");
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        filter.addAction(getFilePickerPath());
        filter.addAction(getQuickSendPicKey());
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // with the forward optimization on, its handler forwards the picker's choice and the receiver leaves it
        forwardEnabled = unnamed.ImGrayUtil.isChatMsgActivityForwardOptEnabled();
        if (forwardEnabled) {
            LocalBroadcastManager.getInstance(this).registerReceiver(forwardHandler.forwardReceiver, new IntentFilter("com.workapp.conversation.FORWARD"));
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation data) {
                onConversationLoaded(data);
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", TAG, "no conversation " + conversationId + ": " + reason);
                if (!createSingleChat()) {
                    finish();
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    @Override
    public void onDestroy() {
        for (IChatPageEventPlugin plugin : pageEventPlugins) {
            plugin.onQuitChatPage(conversation);
        }
        IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forwardHandler.forwardReceiver);
        if (toolbarPresenter != null) {
            toolbarPresenter.destroy();
        }
        if (userInfoUpdateCallback != null) {
            com.alibaba.android.dingtalkim.models.RetailUserInfoModel.getInstance().removeCallback(userInfoUpdateCallback);
        }
        super.onDestroy();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ChatMessageSender getChatMessageSender() {
        return chatMessageSender;
    }

    public InputBoard getInputBoard() {
        return inputPanel;
    }

    /** Opens the chat's rich text editor: no file holds the editor, so the request is logged. */
    public static void openRichTextEditor(ChatMsgActivity activity) {
        AppLogger.log("im", TAG, "openRichTextEditor: no rich text editor in this program");
    }

    public static boolean isPeerValid(ChatMsgActivity activity) {
        return activity.conversation != null;
    }

    public boolean isMessageSenderValid() {
        return chatMessageSender != null && isPeerValid(this);
    }

    public boolean isInputBoardShown() {
        return inputPanel.getSendMessageEditText().hasFocus();
    }

    public static void startSendImageStatistics() {
        AppLogger.log("im", TAG, "send image");
    }

    /** Sends what is typed, with the people it mentions, and clears the input. */
    public void sendInput() {
        String text = inputPanel.getSendMessageEditText().getText().toString();
        if (!isMessageSenderValid() || TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (slashCommandHelper != null && slashCommandHelper.showSearch && text.startsWith("/")) {
            runSlashCommand(text);
            return;
        }
        // the people still mentioned in the input go with the text
        refreshMentionCount();
        com.alibaba.wukong.im.message.MessageBuilderParam param = new com.alibaba.wukong.im.message.MessageBuilderParam();
        param.text = text;
        param.atOpenIds = new HashMap<>(atNameMap);
        chatMessageSender.send(param, null);
        clearInput();
    }

    /** Reloads the messages and shows the newest. */
    public void scrollListToBottom() {
        if (chatAdapter != null) {
            chatAdapter.messageRefresher.refresh();
        }
    }

    public void forceListToBottom(String reason) {
        AppLogger.log("im", TAG, "forceListToBottom: " + reason);
        scrollListToBottom();
    }

    public ChatDelegate getChatDelegate() {
        return chatDelegate;
    }

    /** The conversation a call with the chosen people starts in. */
    public void handleConversationSelected(String cid) {
        AppLogger.log("im", TAG, "conversation selected " + cid);
    }

    /** Puts the people and roles the mention chooser returned into the input. */
    public void refreshMentionList() {
        EmojiconEditText editText = inputPanel.getSendMessageEditText();
        // The "@" typed that opened the chooser gives way to the mentions, which bring their own.
        int cursor = editText.getSelectionStart();
        boolean chosen = userIdentities != null && !userIdentities.isEmpty() || groupRoles != null && !groupRoles.isEmpty();
        if (chosen && cursor > 0 && editText.getText().charAt(cursor - 1) == '@') {
            editText.getText().delete(cursor - 1, cursor);
        }
        if (userIdentities != null) {
            for (UserIdentityObject user : userIdentities) {
                atNameMap.put(user.uid, user.nick);
                editText.append(MentionFormatter.format(user.nick));
            }
        }
        if (groupRoles != null) {
            for (CustomGroupRole role : groupRoles) {
                atNameMap.put(role.id, role.name);
                editText.append(MentionFormatter.format(role.name));
            }
        }
        refreshMentionCount();
    }

    /** Forgets the mentions no longer in the input. */
    public void refreshMentionCount() {
        String text = inputPanel.getSendMessageEditText().getText().toString();
        Iterator<Map.Entry<Long, String>> it = atNameMap.entrySet().iterator();
        while (it.hasNext()) {
            if (!text.contains(MentionFormatter.format(it.next().getValue()))) {
                it.remove();
            }
        }
    }

    public void showInputBoardForSlash() {
        inputPanel.getSendMessageEditText().requestFocus();
        ActivityUtils2.showSoftInput(this, inputPanel.getSendMessageEditText());
    }

    public static void showKeyboard(ChatMsgActivity activity) {
        activity.showKeyboard();
    }

    /** Leaves voice input and the emotion board and shows the keyboard under the input. */
    public void showKeyboard() {
        voiceMode = false;
        setInputBoardMode(INPUT_MODE_KEYBOARD);
    }

    private boolean voiceMode;

    public boolean isVoiceMode() {
        return voiceMode;
    }

    /** The emotion board under the input, in place of the keyboard. */
    public boolean isEmotionBoardShown() {
        return inputBoardMode == INPUT_MODE_EMOTION;
    }

    /** After the input changed: the mentions no longer in it are forgotten. */
    public void refreshInputState() {
        refreshMentionCount();
    }

    /** A locked input (a muted member, a group that is gone) takes no text and sends nothing. */
    public void applyInputMode(boolean locked) {
        inputPanel.getSendMessageEditText().setEnabled(!locked);
        findViewById(R.id.chat_msg_send).setEnabled(!locked);
    }

    public void clearInput() {
        inputPanel.getSendMessageEditText().setText(null);
        atNameMap.clear();
    }

    public void hideInputPanel() {
        ActivityUtils2.hideSoftInput(this, inputPanel.getSendMessageEditText());
    }

    /** Scrolls the list to the message; one not listed is loaded by its offset from the newest listed. */
    @SuppressWarnings("unchecked")
    public void gotoMessage(Message message) {
        for (int i = 0; chatAdapter != null && i < chatAdapter.getCount(); i++) {
            if (chatAdapter.getItem(i).messageId() == message.messageId()) {
                // the list goes to the message and highlights its row
                loadToAnchor(conversationId, message.messageId(), false, 0, null);
                // the anchor's message is shown: its tip goes
                if (anchorHelper != null) {
                    anchorHelper.setAnchor(false);
                }
                return;
            }
        }
        final Message newest = messageListModel == null ? null : messageListModel.getFirstMessage();
        if (newest == null) {
            return;
        }
        if (anchorHelper != null) {
            anchorHelper.setAnchor(false);
        }
        newest.compareOffset(message, null, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (!isDestroyed()) {
                    newest.getOffsetMessage(-count, null, true, new AnchorLoadCallback(ChatMsgActivity.this, count));
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
            }

            @Override
            public void onProgress(Integer data, int progress) {
            }
        });
    }

    public void showEmotionBoard2() {
        setInputBoardMode(INPUT_MODE_EMOTION);
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    /** Forwards a message of this chat to the conversation cid, with the words added after it. */
    @SuppressWarnings("unchecked")
    public void forwardMessage(long messageId, String cid, ForwardAppendInfo appendInfo, boolean toastSuccess, String mediaId, String bizType) {
        IMEngine.getIMService(ConversationService.class).getConversation(
                (Callback) new ForwardCallback(this, messageId, cid, toastSuccess, appendInfo, bizType, mediaId), cid);
    }

    /** The conversation whose messages this chat shows and loads. */
    public Conversation getMessageManager() {
        return conversation;
    }

    /** The seed the forward picker opened by this chat answers with. */
    public long getCursorId() {
        return menuSeed;
    }

    public ChatMsgActivity getActivity() {
        return this;
    }

    /** A message of this chat went to cid: a receiver of a single chat who does not use the program gets it by SMS. */
    public void onForwardComplete(String cid, long messageId) {
        long peer = com.alibaba.android.dingtalkim.imtools.ConversationUtils.getPeerUid(cid);
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getUserProfile(peer, new SmsSendCheckListener(this, peer, messageId));
    }

    /** Reads the conversation again (its title after an org change). */
    public void refreshConversation() {
        if (conversation != null) {
            conversation.sync();
            updateTitle(conversation.title());
        }
    }

    /** Messages waiting to be decrypted: none are encrypted here. */
    public int getDecryptCount() {
        return 0;
    }

    /** Redraws the rows; while the list scrolls the redraw waits until it comes to rest. */
    public void refreshAdapter() {
        if (chatAdapter != null) {
            if (chatMode2 != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                pendingRefresh = true;
                return;
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    public String getFilePickerPath() {
        return "intent_action_file_picker_" + conversationId;
    }

    public String getQuickSendPicKey() {
        return "intent_action_quick_send_pic_" + conversationId;
    }

    /** Sends the pictures an intent carries (the camera or the quick picture bar). */
    public void handleIntent(Intent intent) {
        ActivityUtils2.newThread("third_msg").start(new SendPicturesRunnable(this,
                intent.getStringArrayListExtra("choose_picture_ids"), intent.getBooleanExtra("send_origin_picture", false)));
    }

    public boolean isLocationShareAllowed() {
        return conversation != null;
    }

    /** The title bar's menu while a screenshot is made, and after. */
    public void updateTitleBarMenu(boolean screenshotting) {
        invalidateOptionsMenu();
    }

    public void refreshTitleBarMenu() {
        invalidateOptionsMenu();
    }

    /** The messages are drawn again, with the person's new nickname. */
    public void updateWaterMark() {
        refreshAdapter();
    }

    public void showExitTips(String tips) {
        ActivityUtils2.showToast(tips);
    }

    /** The long screenshot is saved: it is shown; chats of an exclusive (realm) org can't edit it. */
    public void handleRealmResult(ScreenshotSource source, boolean isRealm) {
        updateTitleBarMenu(false);
        AppLogger.log("im", TAG, "screenshot saved in " + source.saved.size() + " parts, realm " + isRealm);
        new ScreenshotShowTask(this, source, !isRealm).run();
    }

    public ScreenshotView screenshotView;

    public void initScreenshotView() {
        screenshotView = new ScreenshotView(this);
        addContentView(screenshotView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The message list with its edges (older messages load at its top). */
    public ChatMsgListView chatListView;
    private boolean loadingHistory;

    /** How long a load the list asks for waits: it starts at once. */
    public long getDelayMillis() {
        return 0L;
    }

    /** The person reached the top of the list: the page of messages before those listed is loaded. */
    public void loadPreMessages(long delayMillis) {
        loadHistoryAt(delayMillis, "list_top");
    }

    /** Loads the page of messages before those listed; the rows shown stay where they are. */
    public void loadHistoryAt(long delayMillis, final String from) {
        if (chatAdapter == null || loadingHistory || !chatAdapter.hasMore) {
            return;
        }
        loadingHistory = true;
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int first = listView.getFirstVisiblePosition();
                View top = listView.getChildAt(0);
                final int offset = top == null ? 0 : top.getTop();
                // the person reads older messages: new ones no longer pull the list down
                listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                chatAdapter.loadPrevious(new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        loadingHistory = false;
                        AppLogger.log("im", TAG, from + ": " + count + " earlier messages");
                        if (count > 0) {
                            listView.setSelectionFromTop(first + count, offset);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        loadingHistory = false;
                        AppLogger.log("im", TAG, from + ": no earlier messages, " + code + " " + reason);
                    }

                    @Override
                    public void onProgress(Integer data, int progress) {
                    }
                });
            }
        }, delayMillis);
    }

    /** The person reached the bottom: the list holds the newest messages, read again. */
    public void loadNextMessages(long delayMillis) {
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null && !isDestroyed()) {
                    chatAdapter.messageRefresher.refresh();
                }
            }
        }, delayMillis);
    }

    /** Once the person scrolls by hand, new messages no longer pull the list down unless it is at the bottom. */
    public static void onUserScrolled(ChatMsgActivity activity) {
        activity.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    /** The input board's modes: nothing open, the keyboard, the emotion board. */
    public static final int INPUT_MODE_NONE = 0;
    public static final int INPUT_MODE_KEYBOARD = 1;
    public static final int INPUT_MODE_EMOTION = 2;
    private int inputBoardMode = INPUT_MODE_NONE;
    private ViewGroup emotionBoard;
    private EmotionGridView emotionGridView;
    /** The search of moving emotions over the input. */
    public TopicEmotionSearchCenter topicEmotionSearchCenter;
    private CommentInputPanelManager commentPanelManager;
    private CommonResponsePanelManager responsePanelManager;
    /** Whether the last text menu item chosen in the input was paste. */
    public boolean isPicMode;

    public int getChatMode() {
        return inputBoardMode;
    }

    /** Opens the keyboard or the emotion board under the input, or closes both (mode 0). */
    public void setInputBoardMode(int mode) {
        EmojiconEditText editText = inputPanel.getSendMessageEditText();
        inputBoardMode = mode;
        if (emotionBoard != null) {
            emotionBoard.setVisibility(mode == INPUT_MODE_EMOTION ? View.VISIBLE : View.GONE);
        }
        if (mode == INPUT_MODE_KEYBOARD) {
            editText.requestFocus();
            ActivityUtils2.showSoftInput(this, editText);
        } else {
            ActivityUtils2.hideSoftInput(this, editText);
        }
    }

    /** Closes the keyboard and the emotion board; the input keeps its focus when asked to. */
    public void hideInputBoard2(boolean keepFocus, String from) {
        logInputDebug(inputPanel.getSendMessageEditText(), "hideInputBoard from " + from);
        setInputBoardMode(INPUT_MODE_NONE);
        if (!keepFocus) {
            inputPanel.getSendMessageEditText().clearFocus();
        }
    }

    public void logInputDebug(EditText editText, String message) {
        AppLogger.log("im", TAG, message + ", mode = " + inputBoardMode + ", focused = " + (editText != null && editText.hasFocus()));
    }

    /** Whether the common responses to a message are open over the input. */
    public boolean isResponding() {
        return responsePanelManager.isShowing();
    }

    /** Whether a message is being commented on in its panel over the input. */
    public boolean isCommenting() {
        return commentPanelManager.isShowing();
    }

    public CommentInputPanelManager getCommentHelper() {
        return commentPanelManager;
    }

    /** A comment or response panel opened or closed: while one is open the emotion board is closed. */
    public static void onPanelStatusChanged(ChatMsgActivity activity, boolean showing) {
        activity.logInputDebug(activity.inputPanel.getSendMessageEditText(), "panel showing = " + showing);
        if (showing && activity.isEmotionBoardShown()) {
            activity.setInputBoardMode(INPUT_MODE_NONE);
        }
    }

    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(this);
    }

    /** Fills the emotion board with the default emotions; a chosen one goes into the input at the caret. */
    public void initInputEmotionBoard2() {
        EmotionCollection emotions = EmotionUtils.getDefaultEmotionCollection();
        if (emotions == null) {
            EmotionUtils.loadDefaultEmotions(this);
            emotions = EmotionUtils.getDefaultEmotionCollection();
        }
        int size = ActivityUtils2.dp2px(this, 32.0F);
        emotionGridView = new EmotionGridView(this);
        emotionGridView.setGridConfig(emotions.columnCount, size, size);
        emotionGridView.setData(emotions.emotionList);
        emotionGridView.setEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionItem item) {
                EmojiconEditText editText = inputPanel.getSendMessageEditText();
                editText.getText().insert(Math.max(0, editText.getSelectionStart()), item.getText());
            }
        });
        emotionBoard.removeAllViews();
        emotionBoard.addView(emotionGridView);
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The page's plug-ins ("im_chat_container"'s "chat_page_event"): told as the page opens, lists its first messages, sees them change and closes. */
    private List<IChatPageEventPlugin> pageEventPlugins = new ArrayList<>();

    /** The conversation is read (or made): its messages are listed and what is typed goes to it. */
    private void onConversationLoaded(Conversation data) {
        conversation = data;
        chatMessageSender = new ChatMessageSender(data);
        chatAdapter = new ChatItemAdapter(data);
        messagesSelectManager = new com.alibaba.android.dingtalkim.models.MessagesSelectManager(this, data, chatListView, chatAdapter, 0,
                new SelectModeSwitcher(this));
        chatAdapter.selectManager = messagesSelectManager;
        listView.setAdapter(chatAdapter);
        conversationTitle = data.title();
        setTitle(conversationTitle);
        messageListModel = new com.alibaba.android.dingtalkim.models.ChatMsgListModel(chatAdapter);
        applyAnchorExtras(data);
        pageEventPlugins = unnamed.SortIndexDefaults.getExtensions("im_chat_container", "chat_page_event", this, "", IChatPageEventPlugin.class);
        for (IChatPageEventPlugin plugin : pageEventPlugins) {
            plugin.onEnterChatPage(data);
        }
        chatAdapter.messageRefresher.refresh(new Runnable() {
            @Override
            public void run() {
                // the page's plug-ins see the first messages listed, a single chat's once its peer's profile is kept
                // on the device (the working status tip reads it), and may add their tips after them
                whenPeerProfileKept(new Runnable() {
                    @Override
                    public void run() {
                        List<Message> loaded = new ArrayList<>(chatAdapter.getMessages());
                        for (IChatPageEventPlugin plugin : pageEventPlugins) {
                            plugin.onFirstDataLoaded(conversation, loaded);
                        }
                        chatAdapter.addLocalMessages(loaded.subList(chatAdapter.getCount(), loaded.size()));
                    }
                });
                chatInited = true;
                refreshHandler.post(new AnchorCheckTask(ChatMsgActivity.this));
                // the chat list may open the chat at a message ("anchor_id"): the chat goes to it
                long anchorId = getIntent().getLongExtra("anchor_id", 0L);
                if (anchorId > 0L) {
                    loadToAnchor(conversationId, anchorId, true, 0, null);
                }
            }
        });
        refreshHandler.post(new ConversationTipRunnable(ChatMsgActivity.this));
        refreshHandler.post(new SlashCommandGuideRunnable(ChatMsgActivity.this));
        initToolbar(data);
        initQuickReply(data);
        initFloatingButton();
    }

    /** Runs then on the main thread once a single chat's peer's profile is loaded and kept on the device; at once in a group. */
    private void whenPeerProfileKept(final Runnable then) {
        long peer = com.alibaba.android.dingtalkim.imtools.ConversationUtils.getPeerUid(conversationId);
        if (peer <= 0L) {
            then.run();
            return;
        }
        unnamed.ContactHelper2.loadUserProfile(peer, new com.alibaba.android.dingtalkbase.rpc.ApiEventListener<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>() {
            @Override
            public void onDataReceived(com.alibaba.android.dingtalk.userbase.model.UserProfileObject data) {
                runOnUiThread(then);
            }

            @Override
            public void onException(String code, String reason) {
                runOnUiThread(then);
            }

            @Override
            public void onProgress(com.alibaba.android.dingtalk.userbase.model.UserProfileObject data, int progress) {
            }
        });
    }

    /** The chat's floating button plug-in, where the chat's config gives the chat one (a class group's). */
    com.alibaba.android.dingtalkim.plugininterface.IChatFloatingButtonPlugin floatingButtonPlugin;

    /**
     * Asks the plug-in of the "show_floating_button" slot of "im_chat_config" whether the chat shows its
     * floating button, and shows it if so.
     */
    private void initFloatingButton() {
        unnamed.ConfigManager6 manager = unnamed.ConfigManager6.getInstance();
        floatingButtonPlugin = manager == null || addAppPanel == null ? null : unnamed.SortIndexDefaults.resolveSlot(
                manager.getConfig("im_chat_config"), "show_floating_button", addAppPanel, null,
                com.alibaba.android.dingtalkim.plugininterface.IChatFloatingButtonPlugin.class, false);
        if (floatingButtonPlugin == null) {
            return;
        }
        floatingButtonPlugin.setHost(this);
        floatingButtonPlugin.isVisible(new Callback<Boolean>() {
            @Override
            public void onSuccess(final Boolean visible) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Boolean.TRUE.equals(visible) && !isDestroyed()) {
                            floatingButtonPlugin.show((android.widget.ImageView) findViewById(R.id.chat_msg_floating_button));
                        }
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", TAG, "floating button: " + code + " " + reason);
            }

            @Override
            public void onProgress(Boolean data, int progress) {
            }
        });
    }

    /**
     * A single chat of this person ("uidA:uidB") that the server does not hold yet is made with its other member;
     * false for any other conversation.
     */
    @SuppressWarnings("unchecked")
    private boolean createSingleChat() {
        long self = unnamed.AppContextHolder3.getInstance().account.getCurrentUid();
        long peer = com.alibaba.android.dingtalkim.imtools.ConversationUtils.getChatterUid(conversationId);
        if (peer == 0L || peer == self || !TextUtils.equals(conversationId,
                com.alibaba.android.dingtalkim.base.IMInterface.getInstance().buildSingleConversationId(self, peer, false))) {
            return false;
        }
        com.alibaba.wukong.im.CreateConversationParams params = new com.alibaba.wukong.im.CreateConversationParams();
        params.setTypeMask(1);
        params.setOpenIds(java.util.Collections.singletonList(peer));
        IMEngine.getIMService(ConversationService.class).createConversation((Callback) new CreateConversationCallback(this, self, peer), params);
        return true;
    }

    /** The single chat of selfUid and peerUid was made: the chat shows it. */
    public static void onConversationCreated(ChatMsgActivity activity, Conversation conversation, long selfUid, long peerUid) {
        AppLogger.log("im", TAG, "created the chat of " + selfUid + " and " + peerUid + ": " + conversation.conversationId());
        if (activity.isDestroyed()) {
            return;
        }
        activity.conversationId = conversation.conversationId();
        activity.onConversationLoaded(conversation);
    }

    /** The recording shown while the hold-to-talk button is pressed. */
    public View voiceRecordView;
    private View voiceSwitch;
    private View voiceHoldButton;
    /** The bar over the input that sends the emotion typed at once. */
    public com.alibaba.android.dingtalkim.imtools.fastemotion.FastSendEmotionManager fastSendEmotionManager;

    private void initVoiceAndFastEmotion() {
        voiceRecordView = findViewById(R.id.chat_msg_voice_record);
        voiceHoldButton = findViewById(R.id.chat_msg_voice_hold);
        voiceHoldButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    voiceRecordView.setVisibility(View.VISIBLE);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    voiceRecordView.setVisibility(View.GONE);
                }
                return false;
            }
        });
        findViewById(R.id.chat_msg_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMediaPicker();
            }
        });
        footerView = (android.widget.TextView) findViewById(R.id.chat_msg_anchor_tip);
        auxView = findViewById(R.id.chat_msg_float_bar);
        findViewById(R.id.chat_msg_float_send).setOnClickListener(new OaTransmitClickListener(this));
        findViewById(R.id.chat_msg_float_close).setOnClickListener(new DismissClickListener(this));
        anchorHelper = new com.alibaba.android.dingtalkim.chat.AnchorHelper(new AnchorVisibilityListener(this));
        voiceSwitch = findViewById(R.id.chat_msg_voice);
        voiceSwitch.setOnClickListener(new VoiceModeClickListener(this));
        final android.widget.TextView fastEmotionBar = (android.widget.TextView) findViewById(R.id.chat_msg_fast_emotion);
        fastSendEmotionManager = new com.alibaba.android.dingtalkim.imtools.fastemotion.FastSendEmotionManager(
                fastEmotionBar, new FastSendEmotionCallback(this));
        fastEmotionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fastSendEmotionManager.send(chatMessageSender);
            }
        });
        inputPanel.getSendMessageEditText().addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    openMentionChooser();
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                fastSendEmotionManager.onInputChanged(s);
            }
        });
    }

    /**
     * An "@" typed in a group chat opens the group's member picker; its answer (ACTIVITY_IDENTIFY_AT, with this
     * screen's seed) puts the members chosen into the input (refreshMentionList).
     */
    void openMentionChooser() {
        if (conversation == null || conversation.type() != 2) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", conversationId);
        bundle.putString("activity_identify", "ACTIVITY_IDENTIFY_AT");
        bundle.putLong("intent_key_at_seed", lastLoadTime);
        bundle.putBoolean("filter_myself", true);
        unnamed.AtSelectionLauncher.launch(this, bundle);
    }

    /** Voice input in place of the text input (the switch then shows the keyboard), or the text input again. */
    public void setVoiceRecordMode(boolean on) {
        voiceMode = on;
        inputPanel.keyboardShown = on;
        if (on) {
            hideInputBoard2(false, "voice");
        }
        inputPanel.getSendMessageEditText().setVisibility(on ? View.GONE : View.VISIBLE);
        voiceHoldButton.setVisibility(on ? View.VISIBLE : View.GONE);
        ((android.widget.TextView) voiceSwitch).setText(on ? R.string.chat_msg_keyboard : R.string.chat_msg_voice);
    }

    /** Hides the fast-send bar. */
    public void clearFastEmotion() {
        fastSendEmotionManager.clear();
    }

    /** The request of the photo picker the album button opens. */
    public static final int REQUEST_PICK_MEDIA = 0x3101;

    /** Lets the person pick photos and videos to send; the keyboard and emotion board close. */
    public void openMediaPicker() {
        hideInputBoard2(false, "album");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_MEDIA || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<android.net.Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<com.alibaba.laiwang.photokit.picker.PhotoPickResult> results = new ArrayList<>();
        for (android.net.Uri uri : uris) {
            String type = getContentResolver().getType(uri);
            if (type == null) {
                type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            if (type != null && type.startsWith("video/")) {
                results.add(new com.alibaba.laiwang.photokit.picker.PhotoPickResult(
                        com.alibaba.laiwang.photokit.picker.PhotoPickResult.TYPE_VIDEO, uri.toString(), readVideo(uri)));
            } else if (type != null && type.startsWith("image/")) {
                results.add(new com.alibaba.laiwang.photokit.picker.PhotoPickResult(
                        com.alibaba.laiwang.photokit.picker.PhotoPickResult.TYPE_PHOTO, uri.toString(), null));
            }
        }
        ActivityUtils2.newThread("photo_pick").start(new SendPhotoResultsRunnable(this, results, false));
    }

    /** A picked video's size, length and frame, as far as they can be read. */
    private com.alibaba.android.dingtalkim.video.VideoExtendObject readVideo(android.net.Uri uri) {
        com.alibaba.android.dingtalkim.video.VideoExtendObject video = new com.alibaba.android.dingtalkim.video.VideoExtendObject();
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            video.size = new java.io.File(uri.getPath()).length();
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            video.duration = parseLong(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));
            video.width = (int) parseLong(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            video.height = (int) parseLong(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            AppLogger.log("im", TAG, "video not read " + uri + ": " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was read
            }
        }
        return video;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Sends a picked photo into the chat. */
    public static void sendPhotoPick(ChatMsgActivity activity, com.alibaba.laiwang.photokit.picker.PhotoPickResult result, boolean original) {
        if (!isPeerValid(activity)) {
            AppLogger.log("im", TAG, "ChatMsgActivity [sendPhotoPick] but peer invalid");
            return;
        }
        startSendImageStatistics();
        activity.chatMessageSender.sendPictureWithPath(result.url, result.url, original ? 1 : 0);
    }

    /** Sends a picked video into the chat. */
    public static void sendVideoPick(ChatMsgActivity activity, com.alibaba.laiwang.photokit.picker.PhotoPickResult result, boolean original) {
        new SendVideoRunnable(activity, result, original).run();
    }

    /** The tip at the list's foot that offers the anchor's message; it slides in from the side. */
    public android.widget.TextView footerView;
    public android.animation.ObjectAnimator fadeAnimator;
    public com.alibaba.android.dingtalkim.chat.AnchorHelper anchorHelper;

    /**
     * The message the conversation is anchored on ("anchorMessageId" of its local extras, its tip in "anchorType"):
     * the tip offers it; the extras apply to this opening only.
     */
    @SuppressWarnings("unchecked")
    private void applyAnchorExtras(Conversation data) {
        // the unread count is read before it is reset: the anchor check counts from it
        lastMessageIndex = data.unreadMessageCount();
        data.resetUnreadCount();
        String mid = data.localExtras("anchorMessageId");
        anchorText = data.localExtras("anchorType");
        anchorMessageId = mid;
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        final String text = TextUtils.isEmpty(data.localExtras("anchorType")) ? getString(R.string.chat_msg_anchor_tip) : data.localExtras("anchorType");
        clearAnchorExtras(data);
        if (com.alibaba.android.dingtalkim.imtools.SpecialTipType.TYPE_EMOTION.anchorType.equals(anchorText)) {
            // an emotion anchor is offered by the anchor check once the messages are listed, where it is off screen
            return;
        }
        long messageId;
        try {
            messageId = Long.parseLong(mid);
        } catch (NumberFormatException e) {
            AppLogger.log("im", TAG, "anchor message id " + mid);
            return;
        }
        data.getMessage(messageId, new Callback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (isDestroyed()) {
                    return;
                }
                if (message == null) {
                    ActivityUtils2.showToast(getString(R.string.dt_im_message_not_found_tip));
                    return;
                }
                showAnchorTip(text, message);
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        });
    }

    /** Forgets the conversation's anchor. */
    public static void clearAnchorExtras(Conversation conversation) {
        java.util.Map<String, String> cleared = new HashMap<>();
        cleared.put("anchorMessageId", "");
        cleared.put("anchorType", "");
        conversation.updateLocalExtras(cleared);
    }

    /** Shows the tip that goes to the message. */
    public void showAnchorTip(String text, Message message) {
        footerView.setText(text);
        footerView.setOnClickListener(new AnchorClickListener(this, text, message));
        anchorHelper.setAnchor(true);
    }

    /** The chat's message menu, made the first time a message asks for it. */
    private MessageMenu chatMenu;

    public ChatItemAdapter getMessageAdapter() {
        return chatAdapter;
    }

    public ChatMsgListView getChatListLayout() {
        return chatListView;
    }

    /** Whether a voice message is being listened to (the menus wait): this chat plays no voice message. */
    public boolean isMessageListening() {
        return false;
    }

    public com.alibaba.android.dingtalkim.menu.IChatMenu getChatMenu() {
        if (chatMenu == null) {
            chatMenu = new MessageMenu(this, unnamed.ChatMenuFactory.createChatMenu(this, menuSeed));
        }
        return chatMenu;
    }

    /** Drags a message's content out of the chat; this chat has no drag. */
    public interface DragPresenter {
        void startDrag(View view, Message message);
    }

    public DragPresenter getDragPresenter() {
        return null;
    }

    /**
     * The chat's message menu: the menu {@link unnamed.ChatMenuFactory} makes for the chat (its items, header of
     * emotions and handlers), with what the chat adds before an item is handled: multiple choice enters the chat's
     * multi-select with the message chosen first, and an emotion of the header or the emotion list replies to the
     * message with it (and leads the header from then on).
     */
    public static final class MessageMenu implements com.alibaba.android.dingtalkim.menu.IChatMenu,
            com.alibaba.android.dingtalkim.views.menu.MenuOnPreClickListener {
        private final ChatMsgActivity activity;
        private final com.alibaba.android.dingtalkim.menu.IChatMenu menu;
        private Conversation conversation;
        private Message message;
        private unnamed.ChatMenuParams params;

        MessageMenu(ChatMsgActivity activity, com.alibaba.android.dingtalkim.menu.IChatMenu menu) {
            this.activity = activity;
            this.menu = menu;
            menu.setOnPreClickListener(new unnamed.MenuPreClickListenerWrapper(this));
        }

        @Override
        public void show(Conversation conversation, Message message, unnamed.ChatMenuParams params) {
            this.conversation = conversation;
            this.message = message;
            this.params = params;
            menu.show(conversation, message, params);
        }

        @Override
        public boolean onPreClick(unnamed.MenuItem2 item) {
            if (item == unnamed.MessageMenus.MenuItems.multiChoice) {
                new unnamed.MultiSelectMenuHandler().handle(activity, conversation, message, activity.menuSeed, params, item);
                return true;
            }
            if (item.data instanceof unnamed.PopupMenuItemData && ((unnamed.PopupMenuItemData) item.data).emotion != null) {
                String emotionName = ((unnamed.PopupMenuItemData) item.data).getText();
                unnamed.ChatEmotionMenuHelper.recordRecentEmotion(emotionName);
                unnamed.TopicEmotionUtils.replyTopicEmotion(message, emotionName);
                return true;
            }
            return false;
        }

        @Override
        public void dismiss() {
            menu.dismiss();
        }

        @Override
        public boolean isShowing() {
            return menu.isShowing();
        }

        @Override
        public void setOnDismissListener(android.widget.PopupWindow.OnDismissListener listener) {
            menu.setOnDismissListener(listener);
        }

        @Override
        public void setConversationConfig(unnamed.ChatBottomPanel panel) {
            menu.setConversationConfig(panel);
        }

        @Override
        public void setOnPreClickListener(com.alibaba.android.dingtalkim.views.menu.MenuOnPreClickListener listener) {
            menu.setOnPreClickListener(listener);
        }

        @Override
        public void setHideHeaderEmotion(boolean hidden) {
            menu.setHideHeaderEmotion(hidden);
        }

        @Override
        public void refreshMenuUI() {
            menu.refreshMenuUI();
        }
    }

    /** The floating bar over the input that offers to send a page of an OA app into the chat. */
    public View auxView;
    /** The page the floating bar offers. */
    public SwFloatDialog swFloatDialog;

    /** A page of an OA app: where it is, its title, words and icon. */
    public static final class SwFloatDialog {
        public String mPageUrl;
        public String mTitle;
        public String mDescription;
        public String mIconUrl;
    }

    /** What the floating bar offers to send into the chat other than a page (a mail); none until something offers it. */
    public FloatDialog floatDialog;

    /** An object the floating bar offers to send. */
    public static final class FloatDialog {
        public Object sendMsgObject;
    }

    /** The chat's ads view, over its input. */
    public com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView getAdsView() {
        return (com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView) findViewById(R.id.chat_msg_ads_view);
    }

    /** Hides the floating bar. */
    public void hideFloatingBar() {
        if (auxView != null) {
            auxView.setVisibility(View.GONE);
        }
    }

    /** The chat's messages as listed. */
    public com.alibaba.android.dingtalkim.models.ChatMsgListModel messageListModel;
    /** How many messages were unread when the chat opened. */
    public int lastMessageIndex;
    /** The conversation's anchor as the chat opened: its tip ("anchorType") and message id. */
    public String anchorText;
    public String anchorMessageId;
    /** The scene animations over the messages; no chat of the build plays one. */
    public com.alibaba.android.dingtalkim.imtools.scene.ChaosSceneRender chaosSceneRender;

    /** The anchored message and how many messages stand after it. */
    public class UnreadMessageInfo {
        public Message message;
        public Integer count;
    }

    /**
     * Reads the anchored message and counts the messages from it to message (the newest listed): the callback gets
     * an {@link UnreadMessageInfo}; without an anchor, an error.
     */
    @SuppressWarnings("unchecked")
    public void getMessageAndCompareOffset(Message message, Callback callback) {
        long mid = unnamed.NumberUtils.parseLong(anchorMessageId, 0L);
        if (conversation == null || message == null || mid == 0L) {
            callback.onException("101002", "PARAMETER_ERR no anchor message");
            return;
        }
        conversation.getMessage(mid, new AnchorCompareCallback(this, callback, message));
    }

    /** The tip that a custom role's anchor shows ("custom_anchor_role_tips" of the conversation's local extras). */
    public String alertTip;

    /** The chat's add-app container, which keeps the message it acts on; this chat has none. */
    public AppAddContainer appAddContainer;

    public static final class AppAddContainer {
        /** The message a jump went to, far up the list. */
        public Message targetMessage;
    }

    /**
     * Lists the chat's messages anew: from the message anchorMid (0: the newest page), after delayMillis; with
     * followBottom the list follows new messages to the bottom again.
     */
    public void initLoadMessage(final long anchorMid, long delayMillis, final boolean followBottom) {
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter == null || isDestroyed()) {
                    return;
                }
                if (followBottom) {
                    listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
                if (anchorMid == 0L) {
                    chatAdapter.messageRefresher.refresh();
                } else {
                    conversation.getMessage(anchorMid, new AnchorLoadCallback(ChatMsgActivity.this, 0));
                }
            }
        }, delayMillis);
    }

    /** The slash commands of the input ("/"): their panel over the chat, and their guide. */
    public com.dingtalk.slashcommand.SlashCommandHelper slashCommandHelper;
    public com.dingtalk.slashcommand.SlashCommandGuideHelper slashCommandGuideHelper;

    public ChatMsgActivity getSelf() {
        return this;
    }

    /**
     * With the slash command switch on, the command panel stands over the chat above the input: typing "/" lists
     * the commands (what follows searches them) and a command chosen runs or fills the input.
     */
    private void initSlashCommand() {
        if (!unnamed.ImGrayUtil.isSlashCommandFeatureEnabled()) {
            return;
        }
        android.widget.FrameLayout root = (android.widget.FrameLayout) findViewById(android.R.id.content);
        View panel = getLayoutInflater().inflate(R.layout.slash_command_panel, root, false);
        root.addView(panel);
        final com.dingtalk.slashcommand.SlashCommandHelper helper =
                new com.dingtalk.slashcommand.SlashCommandHelper(this, new SlashCommandCallback(this));
        helper.rootLayout = root;
        helper.editText = inputPanel.getSendMessageEditText();
        helper.commandPanel = panel;
        helper.commandContainer = (android.widget.LinearLayout) panel.findViewById(R.id.slash_command_container);
        helper.appTitleContainer = panel.findViewById(R.id.slash_command_app_title);
        helper.backButton = panel.findViewById(R.id.slash_command_back);
        helper.appIcon = (android.widget.ImageView) panel.findViewById(R.id.slash_command_app_icon);
        helper.appTitle = (android.widget.TextView) panel.findViewById(R.id.slash_command_app_name);
        helper.mStickyHeader = panel.findViewById(R.id.slash_command_sticky_header);
        helper.mStickyHeaderTitle = (android.widget.TextView) panel.findViewById(R.id.slash_command_sticky_title);
        helper.helpButton = panel.findViewById(R.id.slash_command_help);
        helper.adapter = new com.dingtalk.slashcommand.SlashCommandAdapter(this);
        helper.adapter.itemClickListener = new com.dingtalk.slashcommand.CommandItemClickListener(helper);
        helper.commandList = (android.support.v7.widget.RecyclerView) panel.findViewById(R.id.slash_command_list);
        helper.commandList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        helper.commandList.setAdapter(helper.adapter);
        helper.commandList.addOnScrollListener(new com.dingtalk.slashcommand.FirstVisibleScrollListener(helper));
        root.addOnLayoutChangeListener(helper);
        slashCommandHelper = helper;
        helper.editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                onSlashInputChanged(s.toString());
            }
        });
    }

    /** A line that starts with "/" searches the commands and shows the panel; any other closes it. */
    private void onSlashInputChanged(String text) {
        com.dingtalk.slashcommand.SlashCommandHelper helper = slashCommandHelper;
        boolean slash = text.startsWith("/");
        if (!slash) {
            if (helper.panelShown) {
                helper.showSearch = false;
                helper.panelShown = false;
                helper.currentCommand = null;
                helper.startTime = 0;
                helper.removeEditTextCommandSpans();
                helper.updatePanelShowState(false);
            }
            return;
        }
        if (!helper.panelShown) {
            helper.startTime = android.os.SystemClock.uptimeMillis();
            helper.commandExecuted = false;
        }
        helper.showSearch = true;
        helper.panelShown = true;
        helper.currentCommand = text.substring(1).trim();
        helper.searchHelper.search(text, new com.dingtalk.slashcommand.SearchResultListener(helper));
    }

    /** Sends a "/" line as a command when the command service takes it; else it goes as a message. */
    private void runSlashCommand(final String text) {
        final java.util.ArrayList<String> params = unnamed.CommandTextHelper.toParamList(text.substring(1).split(" ", Integer.MAX_VALUE));
        com.dingtalk.slashcommand.SlashCommandHelper.reportEnterClick();
        if (params.isEmpty()) {
            return;
        }
        com.dingtalk.slashcommand.SlashCommandHelper helper = slashCommandHelper;
        new unnamed.CommandChecker(helper.mCommandService, helper.mainHandler).check(params,
                new com.dingtalk.slashcommand.CheckCommandCallback(helper, new com.dingtalk.slashcommand.SlashCommandHelper.RunCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success && isMessageSenderValid()) {
                            chatMessageSender.sendText(text);
                            inputPanel.getSendMessageEditText().setText(null);
                        }
                    }
                }, params));
    }

    /** The toolbar over the input: the conversation's plug-ins (hidden while something is typed). */
    public com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarContract.Presenter toolbarPresenter;

    private void initToolbar(Conversation data) {
        if (toolbarPresenter == null) {
            toolbarPresenter = new unnamed.ToolbarPresenter(new com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarView(this,
                    new com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarView.IToolbarInjector() {
                        @Override
                        public boolean isLiveFullScreen() {
                            // no live plays in this chat screen
                            return false;
                        }
                    }));
            inputPanel.getSendMessageEditText().addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    toolbarPresenter.updateToolbarByInputStatus(conversation, s.length() > 0, false);
                }
            });
        }
        toolbarPresenter.try2EnableToolbar(data);
        toolbarPresenter.loadToolbar(data);
    }

    /** A retail chat's (tag 16) quick replies over the input, and their rows; other chats have none. */
    private com.alibaba.android.dingtalkim.views.QuickMessageReplyView quickMessageReplyView;
    private com.alibaba.android.dingtalkim.adapters.QuickReplyItemAdapter quickReplyAdapter;
    private com.alibaba.android.dingtalkim.models.RetailUserInfoModel.OnUserInfoUpdateCallback userInfoUpdateCallback;

    public com.alibaba.android.dingtalkim.views.QuickMessageReplyView getQuickMessageReplyView() {
        return quickMessageReplyView;
    }

    public com.alibaba.android.dingtalkim.adapters.QuickReplyItemAdapter getQuickReplyAdapter() {
        return quickReplyAdapter;
    }

    /** A retail chat offers the person's quick replies over the input, read again each time the person's info changes. */
    private void initQuickReply(Conversation data) {
        if (data.tag() != 16L || quickMessageReplyView != null) {
            return;
        }
        quickReplyAdapter = new com.alibaba.android.dingtalkim.adapters.QuickReplyItemAdapter(this);
        quickReplyAdapter.setOnMessageIconClickListener(new QuickReplyIconClickListener(this));
        quickMessageReplyView = new com.alibaba.android.dingtalkim.views.QuickMessageReplyView(this, quickReplyAdapter);
        quickMessageReplyView.setOnMessageSelectListener(new QuickMessageSelectListener(this));
        ((ViewGroup) findViewById(R.id.chat_msg_quick_reply)).addView(quickMessageReplyView);
        userInfoUpdateCallback = new UserInfoUpdateListener(this);
        com.alibaba.android.dingtalkim.models.RetailUserInfoModel.getInstance().addCallback(userInfoUpdateCallback);
        quickMessageReplyView.refresh(true);
    }

    /** A quick reply chosen: its words fill the input, to be sent as they are or changed first; the replies close. */
    public void onQuickReplySelected(String text) {
        EmojiconEditText editText = inputPanel.getSendMessageEditText();
        editText.setText(text);
        editText.setSelection(editText.length());
        quickMessageReplyView.hide();
        showKeyboard();
    }

    /** The quick replies' editor is in no file: the request is logged. */
    public void onQuickReplyEdit() {
        AppLogger.log("im", TAG, "quick reply edit: no editor of quick replies in the build");
    }

    /** The list's scroll state as the scroll listener keeps it: 0 at rest, 1 dragged, 2 flung. */
    private int chatMode2 = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /** A redraw of the rows asked for while the list scrolled, made once it comes to rest. */
    public boolean pendingRefresh;
    /** Whether the chat's first messages are listed. */
    private boolean chatInited;

    public int getChatMode2() {
        return chatMode2;
    }

    public void setChatMode2(int mode) {
        chatMode2 = mode;
    }

    public void setPendingRefresh(boolean pending) {
        pendingRefresh = pending;
    }

    public com.alibaba.android.dingtalkim.models.ChatMsgListModel getMessageListModel() {
        return messageListModel;
    }

    /** The menu over the messages with its sticky header; this chat shows none. */
    public com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuManager getTopMenuManager() {
        return null;
    }

    public boolean getChatInited() {
        return chatInited;
    }

    /** Whether the chat is closing. */
    public boolean getChatClosed() {
        return isFinishing() || isDestroyed();
    }

    /** The list's scroll state is about to change (the listener keeps the new one next). */
    public void onScrollStateUpdated() {
        AppLogger.log("im", TAG, "list scroll state was " + chatMode2);
    }

    /** The list came to rest: the rows shown are logged. */
    public void onScrollSettled() {
        AppLogger.log("im", TAG, "list at rest, rows " + chatListView.getFirstVisibleDataPosition() + " to "
                + chatListView.getLastVisibleDataPosition());
    }

    /** The list's rows grew taller than the list (it can now scroll up). */
    public void onScrollUpAvailable() {
        AppLogger.log("im", TAG, "list can scroll up");
    }

    /** The "+" panel under the input: the add-app entries of the chat. */
    public com.alibaba.android.dingtalkim.chat.appmodel.ChatAddAppPanel addAppPanel;

    private void initAddAppPanel() {
        addAppPanel = new com.alibaba.android.dingtalkim.chat.appmodel.ChatAddAppPanel(this, this,
                (ViewGroup) findViewById(R.id.chat_msg_add_app_panel));
        findViewById(R.id.chat_msg_add_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversation != null) {
                    addAppPanel.toggle();
                }
            }
        });
    }

    @Override
    public String getConversationID() {
        return conversationId;
    }

    /** The row layouts inflated ahead: none are, so each row inflates its own. */
    private final com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager layoutPreloadManager =
            new com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager();

    @Override
    public com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager getLayoutPreloadManager() {
        return layoutPreloadManager;
    }

    /** The keyword of the anchored message, marked in its row when the chat goes to it; no file sets one. */
    public String anchorKeyword;

    /** Tells the person the string's text over the chat. */
    public static void showTip(android.app.Activity activity, int resId) {
        ActivityUtils2.showToast(activity.getString(resId));
    }

    /**
     * Goes to the message mid of this chat (cid): the list loads from it, shows it and highlights its row
     * ({@link AnchorMessageCallback}); extras go with the jump ("replyMsgId": the reply whose part of the message is
     * marked). Where the server no longer holds the message, the person is told and, with reload, the chat's newest
     * messages are listed again. The list loads no earlier messages on the way.
     */
    @SuppressWarnings("unchecked")
    public void loadToAnchor(String cid, long mid, boolean reload, int index, java.util.Map<String, String> extras) {
        if (conversation == null || !TextUtils.equals(cid, conversationId)) {
            AppLogger.log("im", TAG, "loadToAnchor: not this chat " + cid);
            return;
        }
        chatListView.setPreLoadEnabled(false);
        conversation.getMessage(mid, (Callback) new AnchorMessageCallback(this, index, extras, reload));
    }

    /** The listener of the chat's messages (added, changed, removed) that keeps its list. */
    public MessageListener getMessageListener() {
        return messageListener;
    }

    /** The chat's multi-select: made with the chat's list once the conversation is read. */
    public com.alibaba.android.dingtalkim.models.MessagesSelectManager messagesSelectManager;

    @Override
    public com.alibaba.android.dingtalkim.models.MessagesSelectManager getMessagesSelectManager() {
        return messagesSelectManager;
    }

    /** Enters the multi-select with the message chosen once the rows show their choice. */
    public void startMultiSelect(Message message, View row) {
        if (messagesSelectManager == null) {
            return;
        }
        messagesSelectManager.startSelectMode();
        chatListView.post(new com.alibaba.android.dingtalkim.models.SelectMessageTask(messagesSelectManager, message, row));
    }

    /**
     * A tap on a row while the list is selectable chooses its message, or unchooses it; no more than the
     * manager's most are chosen.
     */
    void onMessageRowClick(int position, View row) {
        com.alibaba.android.dingtalkim.models.MessagesSelectManager manager = messagesSelectManager;
        Message message = chatAdapter == null ? null : chatAdapter.getMessage(position);
        if (manager == null || !manager.selectMode || !chatListView.isSelectable() || message == null) {
            return;
        }
        boolean selected = manager.isMessageSelected(message);
        if (!selected && manager.selectedMessages.size() >= com.alibaba.android.dingtalkim.models.MessagesSelectManager.maxSelectCount) {
            return;
        }
        manager.setMessageSelected(message, !selected, row);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (messagesSelectManager != null && messagesSelectManager.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * What the chat shows in and out of the multi-select: the rows their choice, and the select bar in place of the
     * input.
     */
    static final class SelectModeSwitcher implements com.alibaba.android.dingtalkim.models.MessagesSelectManager.SelectModeListener {
        private final ChatMsgActivity activity;

        SelectModeSwitcher(ChatMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void showHiddenSelect(boolean show) {
            activity.chatAdapter.notifyDataSetChanged();
        }

        @Override
        public void enterSelectMode() {
            ActivityUtils2.hideSoftInput(activity, activity.inputPanel.getSendMessageEditText());
            activity.chatListView.post(new com.alibaba.android.dingtalkim.models.ListSelectableTask(activity.messagesSelectManager));
        }

        @Override
        public void switchToBottomMenuView(boolean animate) {
            ViewGroup menuHolder = (ViewGroup) activity.findViewById(R.id.chat_msg_select_menu);
            menuHolder.removeAllViews();
            menuHolder.addView((View) activity.messagesSelectManager.menuView);
            menuHolder.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.chat_msg_input_bar).setVisibility(View.GONE);
        }

        @Override
        public void switchToLastView(boolean animate) {
            ViewGroup menuHolder = (ViewGroup) activity.findViewById(R.id.chat_msg_select_menu);
            menuHolder.removeAllViews();
            menuHolder.setVisibility(View.GONE);
            activity.findViewById(R.id.chat_msg_input_bar).setVisibility(View.VISIBLE);
        }

        @Override
        public void exitSelectMode() {
            activity.chatListView.setSelectable(false);
        }
    }

    /** Goes to the message: in this chat through {@link #loadToAnchor}, in another through its chat opened at it. */
    @Override
    public void checkLoadToAnchor(String cid, long mid, boolean reload) {
        if (TextUtils.equals(cid, conversationId)) {
            loadToAnchor(cid, mid, reload, 0, null);
        } else {
            com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openChatAnchorMessage(cid, String.valueOf(mid));
        }
    }
}
