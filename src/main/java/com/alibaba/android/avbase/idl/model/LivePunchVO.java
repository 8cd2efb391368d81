package com.alibaba.android.avbase.idl.model;

/** The server's answer, as sent. */
public class LivePunchVO {
}
