/*
 * Editor toolbar activity that keeps the base setup unchanged but returns null from createEntity,
 * so the controller receives setEntity(null) at creation.
 */
package com.alibaba.android.dingtalk.doccore.ui.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;

public class EditorToolBarCommonActivity extends BaseEditorToolBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final EditorBizEntity createEntity() {
        return null;
    }
}
