package com.alibaba.android.dingtalkim.models;

/**
 * A line of the copy sheet: what it is (its label), the content copied, and its kind.
 */
public class IMCopyObject {
    public enum TYPE {
        NICK,
        STATUS
    }

    public final String title;
    public final Object content;
    public final TYPE type;

    public IMCopyObject(String title, Object content, TYPE type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }
}
