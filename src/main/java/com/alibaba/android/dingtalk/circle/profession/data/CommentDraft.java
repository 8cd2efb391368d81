package com.alibaba.android.dingtalk.circle.profession.data;

/** A comment not sent yet: its text. */
public class CommentDraft {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
