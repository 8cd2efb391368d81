package com.alibaba.android.dingtalk.circle.create.model;

import java.io.Serializable;

/** A topic the compose page offers. */
public class TopicItemObject implements Serializable {
    public long topicId;
    public String topicName;
    public int topicType;

    /** Turns the server's objects into topics as they are shown. */
    public interface TopicObjectMapper<T> {
        TopicItemObject map(T object);
    }
}
