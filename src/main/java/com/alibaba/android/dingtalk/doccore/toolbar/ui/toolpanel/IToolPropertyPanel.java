package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

/** A toolbar item's property panel. */
public interface IToolPropertyPanel {
    void addPropertyChangeListener(IPropertyChangeListener listener);

    void setSubPanelShowDelegate(SubPanelShowDelegate delegate);

    void render(AbstractToolDescriptor descriptor);

    void onClick();

    void onDestroy();
}
