package com.alibaba.android.dingtalkim.base.model;

/**
 * The model of a markdown message's content: the markdown version it was written for and, where the sender gave
 * one, the markdown to show in its place on clients of that version.
 */
public class MarkdownBaseDo {
    public int mdVersion;
    public String mdNew;
}
