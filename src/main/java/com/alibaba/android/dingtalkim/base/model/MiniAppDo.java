package com.alibaba.android.dingtalkim.base.model;

/**
 * The model of a mini-app message (type 1203): the markdown it shows in the chat.
 */
public class MiniAppDo {
    public String markdown;
}
