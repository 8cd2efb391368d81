package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

/** A topic of a post's text ("#name#"). */
public class SNPostTagObject implements Serializable {
    public String name;

    public SNPostTagObject() {
    }

    public SNPostTagObject(String name) {
        this.name = name;
    }
}
