package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/** A post made of actions. */
public class ActionListContentObject implements Serializable {
    public List<ActionContentDetailObject> actions;
}
