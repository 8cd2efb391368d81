package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/** The server's answer to a search action. */
public class ActionResultObject implements Serializable {
    public boolean isSuccess;
    public String message;
}
