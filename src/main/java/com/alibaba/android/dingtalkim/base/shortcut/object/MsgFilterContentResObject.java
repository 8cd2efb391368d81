package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.util.List;

/** A page of filtered messages as the server answers it: each message is {messageId, conversationId, text}. */
public class MsgFilterContentResObject {
    public int mType;
    public List<Object[]> mMessages;
    public String mNextCursor;
    public boolean mHasMore;

    /** The page as the shortcut page reads it; null without a page. */
    public static SimpleMsgFilterContentResObject simplify(MsgFilterContentResObject res) {
        if (res == null || res.mMessages == null) {
            return null;
        }
        SimpleMsgFilterContentResObject simple = new SimpleMsgFilterContentResObject();
        simple.filterType = res.mType;
        simple.cursor = res.mNextCursor;
        simple.hasMore = res.mHasMore;
        for (Object[] message : res.mMessages) {
            SimpleMsgFilterContentResObject.Msg msg = new SimpleMsgFilterContentResObject.Msg();
            msg.messageId = (Long) message[0];
            msg.cid = (String) message[1];
            msg.text = (String) message[2];
            simple.messages.add(msg);
        }
        return simple;
    }
}
