package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.Arrays;
import java.util.List;

/**
 * Makes the toolbar item the editor names by its identifier, the editor property the item follows.
 * An identifier that a property panel takes (the keys of PropertyPanelFactory) is an item that opens
 * its panel: the text colour ("litecolor") in a popup by the item, the others in the main panel
 * area. Any other identifier names no item of this toolbar: null.
 */
public final class ToolDescriptorFactory {
    private static final List<String> MAIN_PANEL_KEYS = Arrays.asList("emotionList", "hAlign", "bold", "heading",
            "dateAndTime", "displayType", "insertImageV2", "insertTable", "hr", "insertImage", "emoji");

    public static AbstractToolDescriptor create(String identifier) {
        if ("litecolor".equals(identifier)) {
            return new PanelToolDescriptor(AbstractToolDescriptor.ToolbarType.TypePopup, identifier);
        }
        if (MAIN_PANEL_KEYS.contains(identifier)) {
            return new PanelToolDescriptor(AbstractToolDescriptor.ToolbarType.TypeMain, identifier);
        }
        return null;
    }

    /** An item that opens the panel of its property. */
    static final class PanelToolDescriptor extends AbstractToolDescriptor {
        PanelToolDescriptor(ToolbarType toolbarType, String key) {
            super(toolbarType, key);
        }
    }
}
