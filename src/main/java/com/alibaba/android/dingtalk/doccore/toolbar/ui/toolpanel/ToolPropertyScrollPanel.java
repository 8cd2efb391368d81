package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ToolStateUtils;

/**
 * A toolbar item's property panel that scrolls; it tells its listeners, in the order they were
 * added, the property values the person changes in it.
 */
public abstract class ToolPropertyScrollPanel extends ScrollView implements IToolPropertyPanel {
    private final List<IPropertyChangeListener> listeners = new ArrayList<>();
    private SubPanelShowDelegate subPanelShowDelegate;

    public ToolPropertyScrollPanel(Context context) {
        super(context);
    }

    @Override
    public synchronized void addPropertyChangeListener(IPropertyChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void setSubPanelShowDelegate(SubPanelShowDelegate delegate) {
        this.subPanelShowDelegate = delegate;
    }

    @Override
    public abstract void render(AbstractToolDescriptor descriptor);

    @Override
    public void onClick() {
    }

    @Override
    public void onDestroy() {
    }

    protected final synchronized void notifyPropertyChanged(String key, Object value) {
        for (IPropertyChangeListener listener : listeners) {
            listener.onPropertyValueChanged(key, value);
        }
    }

    protected final synchronized void notifyPropertiesChanged(HashMap<String, Object> values) {
        for (IPropertyChangeListener listener : listeners) {
            listener.onPropertyValueChanged(values);
        }
    }

    /** Opens a second-level panel with its title over this one, through the toolbar's delegate. */
    protected final void showSubPanel(View panel, String title) {
        if (subPanelShowDelegate != null) {
            subPanelShowDelegate.showSubPanel(panel, title);
        }
    }

    /** Enables or disables a control by its {@link ToolStateUtils} state; an unknown state leaves it. */
    protected final void updateViewState(View view, int state) {
        if (view == null || state == ToolStateUtils.STATE_UNKNOWN) {
            return;
        }
        boolean enabled = state == ToolStateUtils.STATE_ENABLED;
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }
}
