package com.alibaba.android.dingtalk.doccore.toolbar.model;

import java.util.List;

/** The items a toolbar shows, in order. */
public interface IToolSource {
    List<AbstractToolDescriptor> getDescriptor();
}
