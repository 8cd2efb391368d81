package com.alibaba.android.dingtalk.doccore.toolbar;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;

/** Told the editor's new business settings. */
public interface OnEditorEntityChangedListener {
    void updateEditorEntity(EditorBizEntity entity);
}
