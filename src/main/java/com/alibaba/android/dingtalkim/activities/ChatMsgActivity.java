package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.adapters.ChatItemAdapter;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;

/**
 * The chat screen of one conversation: its messages, the input and what is sent from it.
 */
public class ChatMsgActivity extends IMBaseActivity {
    public static final String TAG = "ChatMsgActivity";

    public String conversationId;
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public ChatItemAdapter chatAdapter;
    /** The names mentioned in the input, by uid. */
    public final Map<Long, String> atNameMap = new HashMap<>();
    public LinkedList<SpaceDo> spaceDoHistory;
    public LinkedList<SpaceDo> spaceDoList;
    private Conversation conversation;
    private ChatMessageSender chatMessageSender;
    private InputBoard inputBoard;
    private ListView listView;

    /** The input under the messages. */
    public static final class InputBoard {
        private final EmojiconEditText editText;

        InputBoard(EmojiconEditText editText) {
            this.editText = editText;
        }

        public EmojiconEditText getSendMessageEditText() {
            return editText;
        }
    }

    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onAdded(List<Message> messages, DataType dataType) {
            for (Message message : messages) {
                if (message.conversation() != null && TextUtils.equals(conversationId, message.conversation().conversationId())) {
                    refreshHandler.post(new RefreshRunnable(ChatMsgActivity.this));
                    return;
                }
            }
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
        listView = (ListView) findViewById(R.id.chat_msg_list);
        inputBoard = new InputBoard((EmojiconEditText) findViewById(R.id.chat_msg_input));
        inputBoard.getSendMessageEditText().setText(getIntent().getStringExtra("intent_key_send_pre_text"));
        findViewById(R.id.chat_msg_send).setOnClickListener(new SendInputClickListener(this));
        conversationId = getIntent().getStringExtra("conversation_id");
        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation data) {
                conversation = data;
                chatMessageSender = new ChatMessageSender(data);
                chatAdapter = new ChatItemAdapter(data);
                listView.setAdapter(chatAdapter);
                setTitle(data.title());
                scrollListToBottom();
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", TAG, "no conversation " + conversationId + ": " + reason);
                finish();
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, conversationId);
    }

    @Override
    public void onDestroy() {
        IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
        super.onDestroy();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ChatMessageSender getChatMessageSender() {
        return chatMessageSender;
    }

    public InputBoard getInputBoard() {
        return inputBoard;
    }

    public static boolean isPeerValid(ChatMsgActivity activity) {
        return activity.conversation != null;
    }

    public boolean isMessageSenderValid() {
        return chatMessageSender != null && isPeerValid(this);
    }

    public boolean isInputBoardShown() {
        return inputBoard.getSendMessageEditText().hasFocus();
    }

    public static void startSendImageStatistics() {
        AppLogger.log("im", TAG, "send image");
    }

    public void showInputBoardForSlash() {
        inputBoard.getSendMessageEditText().requestFocus();
        ActivityUtils2.showSoftInput(this, inputBoard.getSendMessageEditText());
    }

    /** Sends what is typed and clears the input. */
    public void sendInput() {
        String text = inputBoard.getSendMessageEditText().getText().toString();
        if (!isMessageSenderValid() || TextUtils.isEmpty(text.trim())) {
            return;
        }
        chatMessageSender.sendText(text);
        inputBoard.getSendMessageEditText().setText(null);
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
}
