package com.alibaba.android.dingtalk.doccore.base;

import com.alibaba.android.dingtalk.doccore.toolbar.model.IToolSource;

/** What the editor's host business tells the editor: whether its toolbar shows, and its items. */
public class EditorBizEntity {
    public boolean mIsEditorToolBarEnable;
    public IToolSource mEditorToolSource;
}
