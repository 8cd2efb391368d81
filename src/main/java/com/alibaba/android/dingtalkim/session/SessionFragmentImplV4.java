package com.alibaba.android.dingtalkim.session;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;

/**
 * The Messages tab: the person's chats, newest first as the server lists them. A tap opens the chat, a long
 * press offers to remove it from this device.
 */
public class SessionFragmentImplV4 extends DingtalkBaseFragment {
    Context hostContext;
    boolean isLayoutPaused;
    final List<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners = new ArrayList<>();
    final AbsListView.OnScrollListener scrollListener = new SessionFragmentImplV4$10(this);
    AbsListView.OnScrollListener extraScrollListener;
    AbsListView.OnScrollListener outerScrollListener;
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext = inflater.getContext();
        listView = new ListView(hostContext);
        listView.setId(R.id.session_list);
        adapter = new ArrayAdapter<>(hostContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SessionScrollListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new SessionFragmentImplV4$6(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity())
                        .to("dingtalk://dingtalkclient/page/conversation?cid=" + conversations.get(position).conversationId());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                new DDAppCompatAlertDialog.Builder(getActivity()).setMessage(R.string.session_remove_conversation)
                        .setPositiveButton(R.string.sure, new RemoveConversationClickListener(SessionFragmentImplV4.this, conversations.get(position)))
                        .setNegativeButton(R.string.cancel, new NoOpClickListener(SessionFragmentImplV4.this)).show()
                        .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(android.content.DialogInterface dialog) {
                                loadConversations();
                            }
                        });
                return true;
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isLayoutPaused = false;
        loadConversations();
    }

    @Override
    public void onPause() {
        isLayoutPaused = true;
        super.onPause();
    }

    /** Lists the chats again (single chats and groups). */
    void loadConversations() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> data) {
                conversations.clear();
                conversations.addAll(data);
                adapter.clear();
                for (Conversation conversation : data) {
                    adapter.add(conversation.title());
                }
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("im", "SessionFragmentImplV4", "listConversations failed: " + code + " " + reason);
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 3);
    }

    /** Scrolling the list: nothing in it waits for the scroll to settle (no item loads late). */
    static void onListScrolled() {
    }

    /** After a layout: the list fills the page, nothing is placed over it. */
    static void updateLayoutPosition(SessionFragmentImplV4 fragment) {
    }
}
