package com.alibaba.android.dingtalkbase.models.dos.announce;

import java.io.Serializable;

/** A group announcement sent as a message (content type 700): its text. */
public class AnnounceMessageDo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String text;
}
