package com.alibaba.android.dingtalk.circle.idl.concircle.model;

/** The server's answer, as sent. */
public class CommentModel {
}
