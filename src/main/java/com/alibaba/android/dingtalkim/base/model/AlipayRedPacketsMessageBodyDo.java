package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** A wallet red packet's message (content type 904): its title. */
public class AlipayRedPacketsMessageBodyDo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
}
