package com.alibaba.android.search.model.idl.models;

import java.io.Serializable;

/** A search action sent to the server: its code and its argument (JSON text). */
public class ActionParam implements Serializable {
    public String actionCode;
    public String actionArg;

    public ActionParam(String actionCode, String actionArg) {
        this.actionCode = actionCode;
        this.actionArg = actionArg;
    }
}
