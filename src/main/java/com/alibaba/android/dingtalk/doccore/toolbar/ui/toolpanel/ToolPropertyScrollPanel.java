package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

import android.content.Context;
import android.widget.ScrollView;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A toolbar item's property panel that scrolls; it tells its listeners, in the order they were
 * added, the property values the person changes in it.
 */
public abstract class ToolPropertyScrollPanel extends ScrollView implements IToolPropertyPanel {
    private final List<IPropertyChangeListener> listeners = new ArrayList<>();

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
}
