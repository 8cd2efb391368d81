package com.alibaba.android.search.presenter;

import android.text.TextUtils;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.SearchQueryLogModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the text messages that hold a keyword in the person's chats (the messages the device has
 * of each), newest first, and hands each of its views the messages found once every chat answered.
 * Messages kept only on the server are not searched.
 */
public class MsgSearchPresenter implements MsgSearchContract.Presenter {
    private final List<MsgSearchContract.View> views = new ArrayList<MsgSearchContract.View>();
    private final List<BaseModel> dataList = new ArrayList<BaseModel>();
    private final List<Message> found = new ArrayList<Message>();
    private SearchQueryLogModel queryLog;
    private String keyword;
    private int waiting;

    public void addView(MsgSearchContract.View view) {
        views.add(view);
    }

    /** Searches the messages of the chats given; an empty keyword finds none. */
    public void search(String keyword, List<Conversation> conversations) {
        this.keyword = keyword;
        final SearchQueryLogModel query = new SearchQueryLogModel();
        queryLog = query;
        found.clear();
        if (TextUtils.isEmpty(keyword) || conversations == null || conversations.isEmpty()) {
            waiting = 0;
            answered(query);
            return;
        }
        final String wanted = keyword.toLowerCase(Locale.ROOT);
        waiting = conversations.size();
        for (Conversation conversation : conversations) {
            conversation.listPreviousMessages(null, false, 0, new Callback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (query != queryLog) {
                        return;
                    }
                    for (Message message : messages) {
                        MessageContent content = message.messageContent();
                        if (content instanceof MessageContent.TextContent) {
                            String text = ((MessageContent.TextContent) content).text();
                            if (text != null && text.toLowerCase(Locale.ROOT).contains(wanted)) {
                                found.add(message);
                            }
                        }
                    }
                    answered(query);
                }

                @Override
                public void onException(String code, String reason) {
                    if (query == queryLog) {
                        answered(query);
                    }
                }

                @Override
                public void onProgress(List<Message> data, int progress) {
                }
            });
        }
    }

    private void answered(SearchQueryLogModel query) {
        if (waiting > 0 && --waiting > 0) {
            return;
        }
        java.util.Collections.sort(found, new java.util.Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                int byTime = Long.compare(b.createdAt(), a.createdAt());
                return byTime != 0 ? byTime : Long.compare(b.messageId(), a.messageId());
            }
        });
        dataList.clear();
        for (Message message : found) {
            dataList.add(new BaseModel(message.conversation().conversationId() + ":" + message.messageId(), "msg",
                    ((MessageContent.TextContent) message.messageContent()).text()));
        }
        for (MsgSearchContract.View view : views) {
            view.setSupportRemoteMsg(false);
            view.update(dataList);
        }
    }

    @Override
    public List<BaseModel> getDataList() {
        return dataList;
    }

    @Override
    public boolean isLoading() {
        return waiting > 0;
    }

    @Override
    public SearchQueryLogModel getQueryLog() {
        return queryLog;
    }

    @Override
    public String getKeyWord() {
        return keyword;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        queryLog = null;
        views.clear();
    }
}
