package com.alibaba.android.dingtalkim.base.model;

/** The record of a live that a live card message carries. */
public class LiveRecordDo {
    public String title;
}
