package com.alibaba.android.dingtalkim.models.idl;

/** A text of a message to translate: its conversation and message, the text, its language and the one asked for, and where it is asked from. */
public class TranslateTextModel {
    public String cid;
    public Long mid;
    public String text;
    public String from;
    public String to;
    public String scene;
    public String bizType;
}
