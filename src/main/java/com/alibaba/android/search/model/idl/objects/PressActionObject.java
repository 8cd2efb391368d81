package com.alibaba.android.search.model.idl.objects;

import com.alibaba.android.search.model.idl.models.ActionParam;

import java.io.Serializable;

/** An action a person can press: its text and what it sends. */
public class PressActionObject implements Serializable {
    public String desc;
    public ActionParam actionParam;
}
