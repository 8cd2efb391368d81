package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;

/** A page of messages as the SDK hands it out: the messages, whether more follow and the next page's cursor. */
public class PaginationMessageResObject {
    public List<MessageImpl> messages;
    public boolean hasMore;
    public long nextCursor;
}
