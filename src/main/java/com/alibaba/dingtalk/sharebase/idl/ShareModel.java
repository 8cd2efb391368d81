package com.alibaba.dingtalk.sharebase.idl;

/** What a page shares; the portal keeps the last model of each page. */
public class ShareModel {
}
