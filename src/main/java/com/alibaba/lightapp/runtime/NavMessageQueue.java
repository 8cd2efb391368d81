package com.alibaba.lightapp.runtime;

/** Messages pages of one navigation stack post to each other, by nav id. */
public class NavMessageQueue {

    /** One posted message: its id and data. */
    public static class Message {
        public long id;
        public String data;
    }
}
