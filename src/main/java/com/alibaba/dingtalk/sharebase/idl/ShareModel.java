package com.alibaba.dingtalk.sharebase.idl;

/** What a page shares; the portal keeps the last model of each page. */
public class ShareModel {
    /** The card's title, picture (a media id) and text. */
    public String title;
    public String mediaId;
    public String content;
}
