package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar item's property panel that does not scroll (its content scrolls on its own); it tells
 * its listeners, in the order they were added, the property values the person changes in it.
 */
public abstract class ToolPropertyCommonPanel extends FrameLayout implements IToolPropertyPanel {
    private final List<IPropertyChangeListener> listeners = new ArrayList<>();

    public ToolPropertyCommonPanel(Context context) {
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
}
