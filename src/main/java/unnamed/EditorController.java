package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.DTControlContainerLayout;

import java.util.HashMap;

/**
 * Runs an editor screen's toolbar: the business entity turns it on and gives its items, the
 * editor's data updates them.
 */
public final class EditorController {
    private final Activity activity;
    private final DTControlContainerLayout containerLayout;

    public EditorController(Activity activity, DTControlContainerLayout containerLayout, Bundle config) {
        this.activity = activity;
        this.containerLayout = containerLayout;
    }

    /** A null entity leaves the toolbar as it is. */
    public void setEntity(EditorBizEntity entity) {
        if (entity == null || containerLayout == null) {
            return;
        }
        containerLayout.setToolBarEnable(entity.mIsEditorToolBarEnable);
        containerLayout.setToolSource(entity.mEditorToolSource);
    }

    public void updateEntity(EditorBizEntity entity) {
        setEntity(entity);
    }

    public void handleData(HashMap<String, Object> data) {
        if (containerLayout != null && containerLayout.getToolbarController() != null) {
            containerLayout.getToolbarController().onDataReceived(data);
        }
    }

    /** Back in focus with the keyboard icon down (the keyboard was up), the keyboard comes back. */
    public void handleWindowFocus(boolean focused) {
        if (focused && containerLayout != null && containerLayout.keyboardChecked && ActivityStateUtils.isVisible(activity)) {
            FocusUtils.showKeyboard(activity);
        }
    }

    public void release() {
        if (containerLayout != null) {
            containerLayout.destroy();
        }
    }
}
