package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IPropertyChangeListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IToolPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.SubPanelShowDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A property panel shown as a popup by its toolbar item (the item view it is anchored to); it
 * tells its listeners, in the order they were added, the property values the person picks in it.
 */
public abstract class PopupPropertyPanel implements IToolPropertyPanel {
    public View itemView;
    private final List<IPropertyChangeListener> listeners = new ArrayList<>();

    public abstract void showPopup();

    public void dismissPopup() {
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
    public void onClick() {
    }

    @Override
    public void onDestroy() {
        dismissPopup();
    }

    public final synchronized void notifyPropertyChanged(String key, Object value) {
        for (IPropertyChangeListener listener : listeners) {
            listener.onPropertyValueChanged(key, value);
        }
    }
}
