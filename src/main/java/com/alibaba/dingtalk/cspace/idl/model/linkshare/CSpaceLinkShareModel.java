package com.alibaba.dingtalk.cspace.idl.model.linkshare;

/** One share link of a space file, as the server sends it: its id, url and extraction code. */
public class CSpaceLinkShareModel {
    public String shareId;
    public String shareUrl;
    public String password;
}
