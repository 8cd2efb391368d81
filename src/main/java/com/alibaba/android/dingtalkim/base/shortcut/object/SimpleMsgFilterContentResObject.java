package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.util.ArrayList;
import java.util.List;

/** A page of filtered messages in the form the shortcut page reads. */
public class SimpleMsgFilterContentResObject {
    public int filterType;
    public String cursor;
    public boolean hasMore;
    public List<Msg> messages = new ArrayList<Msg>();

    public static class Msg {
        public long messageId;
        public String cid;
        public String text;
    }
}
