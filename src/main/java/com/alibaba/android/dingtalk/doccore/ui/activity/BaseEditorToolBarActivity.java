/*
 * Base activity for an editor toolbar. In onCreate it finds the DTControlContainerLayout root,
 * builds an EditorController around it with the inherited containerConfig, and seeds the
 * controller with createEntity(). After that it passes received data, entity updates, window focus
 * changes and destruction on to the controller. A failed setup is only logged, so the controller
 * can be null, and each pass-through checks for that first.
 */
package com.alibaba.android.dingtalk.doccore.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.doccore.base.BaseContainerActivity;
import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.OnDataReceiveListener;
import com.alibaba.android.dingtalk.doccore.toolbar.OnEditorEntityChangedListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.DTControlContainerLayout;

import java.util.HashMap;

import unnamed.AppLogger;
import unnamed.DocStringResources;
import unnamed.EditorController;
import unnamed.StringUtils2;

public abstract class BaseEditorToolBarActivity extends BaseContainerActivity implements OnDataReceiveListener, OnEditorEntityChangedListener {
    protected DTControlContainerLayout containerLayout;
    private EditorController editorController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window when the soft keyboard shows, so the keyboard does not
        // cover the container.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideToolbar();
        containerLayout = (DTControlContainerLayout) findViewById(DocStringResources.id.ui_common_base_doc_activity_root);
        try {
            // If this constructor throws, editorController stays null. If setEntity throws, the
            // controller exists but holds no entity. Both cases are only logged.
            editorController = new EditorController(this, containerLayout, containerConfig);

            // createEntity runs inside the base onCreate. A subclass override therefore runs
            // before the rest of the subclass's own onCreate that follows its super call.
            editorController.setEntity(createEntity());
        } catch (Exception e) {
            AppLogger.log("dt_editor", null, StringUtils2.join(new String[]{"[Doc-core init BaseEditorToolBarActivity exception:]", e.toString()}));
        }
    }

    @Override
    public int getRootContentViewLayoutRes() {
        return DocStringResources.layout.doc_webview_activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editorController != null) {
            editorController.release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDataReceived(HashMap<String, Object> data) {
        if (editorController != null) {
            editorController.handleData(data);
        }
    }

    @Override
    public void updateEditorEntity(EditorBizEntity entity) {
        if (editorController != null) {
            editorController.updateEntity(entity);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        if (editorController != null) {
            editorController.handleWindowFocus(focused);
        }
    }

    /**
     * Hook for subclasses to supply the entity given to the controller at creation. The default is
     * a new, empty EditorBizEntity.
     */
    public EditorBizEntity createEntity() {
        return new EditorBizEntity();
    }
}
