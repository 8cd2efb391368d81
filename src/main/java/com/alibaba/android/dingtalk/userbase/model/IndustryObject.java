package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The industry an org gave when it was created, by code (101-199 education, 201 internet, 204 computers). */
public class IndustryObject implements Serializable {
    public int code;
}
