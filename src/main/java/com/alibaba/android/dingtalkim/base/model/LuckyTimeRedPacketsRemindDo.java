package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** A lucky time red packets reminder (content type 907): the words it reminds with. */
public class LuckyTimeRedPacketsRemindDo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
}
