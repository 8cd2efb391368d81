package com.alibaba.android.dingtalkim.views.spans;

import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.wukong.im.Message;

import unnamed.AtNickClickHandler;

/**
 * An @mention of a person in a shown message: its start and end (exclusive) in the text. A tap
 * opens the person (AtNickClickHandler).
 */
public class AtNickClickableSpan extends ClickableSpan {
    public int start;
    public int end;
    private final Message message;
    private final long userId;
    private final String conversationId;

    public AtNickClickableSpan(Message message, long userId, String conversationId, int start, int end) {
        this.message = message;
        this.userId = userId;
        this.conversationId = conversationId;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View widget) {
        AtNickClickHandler.handleAtNickClick(widget.getContext(), message, userId, conversationId);
    }
}
