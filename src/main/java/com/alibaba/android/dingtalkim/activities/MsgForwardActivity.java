package com.alibaba.android.dingtalkim.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.DefaultMessageSendOptions;

/**
 * Forwards a message shared from another app into a chat the person picks, then answers the app. Opened by
 * a forward of the program's own messages, it tells the pick to the chat that asked (by its menu seed),
 * which sends them on.
 */
public class MsgForwardActivity extends IMBaseActivity {
    private SendMessageToDD.Req request;
    private String callingPackage;
    /** The ids of the program's messages to forward; null for another app's share. */
    private String messageIds;
    final List<Conversation> conversations = new ArrayList<Conversation>();
    ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources5.layout.activity_msg_forward);
        setTitle(AppResources5.string.dt_im_forward_choose_conversation);
        Intent intent = getIntent();
        callingPackage = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
        request = new SendMessageToDD.Req();
        request.fromBundle(intent.getExtras());
        messageIds = intent.getStringExtra("forward_message_ids");
        if (messageIds == null && TextUtils.isEmpty(request.mText)) {
            answer(-5, "arguments invalid");
            finish();
            return;
        }
        ListView list = (ListView) findViewById(AppResources5.id.lv_forward_conversations);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forwardTo(conversations.get(position));
            }
        });
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        IMEngine.getIMService(ConversationService.class).listConversations(butler.newCallback(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                conversations.clear();
                adapter.clear();
                for (Conversation c : result) {
                    conversations.add(c);
                    adapter.add(c.title());
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showToast(reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, Callback.class, this), 0, 3);
    }

    void forwardTo(Conversation conversation) {
        if (messageIds != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.workapp.conversation.FORWARD").putExtras(getIntent())
                    .putExtra("conversation_id", conversation.conversationId()).putExtra("message_id", messageIds));
            finish();
            return;
        }
        showLoadingDialog();
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(request.mText);
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        message.sendTo(conversation, new DefaultMessageSendOptions(), butler.newCallback(new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                dismissLoadingDialog();
                ActivityUtils2.showToastRes(AppResources5.string.dt_im_forward_sent);
                answer(0, null);
                finish();
            }

            @Override
            public void onException(String code, String reason) {
                dismissLoadingDialog();
                ActivityUtils2.showToast(reason);
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        }, Callback.class, this));
    }

    /** Tells the sharing app how its share ended. */
    void answer(int errorCode, String errorMsg) {
        if (TextUtils.isEmpty(callingPackage)) {
            return;
        }
        SendMessageToDD.Resp resp = new SendMessageToDD.Resp();
        resp.mErrCode = errorCode;
        resp.mErrStr = errorMsg;
        resp.mTransaction = request == null ? null : request.mTransaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(callingPackage, callingPackage + ".ddshare.DDShareActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // the sharing app is gone: nothing to answer
        }
    }
}
