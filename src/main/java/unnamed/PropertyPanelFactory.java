package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IToolPropertyPanel;

/**
 * Makes a toolbar item's property panel. The panel kinds (font, align, colour, insert, emoji ...)
 * are not in the build yet, so no item has a panel and the toolbar sends its items' commands
 * only.
 */
public final class PropertyPanelFactory {
    public static IToolPropertyPanel create(AbstractToolDescriptor descriptor, Context context) {
        return null;
    }
}
