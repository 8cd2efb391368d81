package com.alibaba.android.dingtalk.doccore.toolbar.model;

import java.util.HashMap;

/**
 * One toolbar item: what a click on it does (its type), its icon, the editor property keys it
 * follows and their last values.
 */
public abstract class AbstractToolDescriptor {

    public enum ToolbarType {
        /** Sends its command to the editor. */
        TypeCommand,
        /** Opens its panel in the main panel area. */
        TypeMain,
        /** Flips its properties on and off. */
        TypeToggleButton,
        /** Opens its panel as a popup by the item. */
        TypePopup
    }

    /** The item's icon; a red dot marks an item not clicked yet. */
    public static final class Icon {
        private boolean showRedDot;

        public boolean isShowRedDot() {
            return showRedDot;
        }

        public void setShowRedDot(boolean showRedDot) {
            this.showRedDot = showRedDot;
        }
    }

    public ToolbarType toolbarType;
    private final Icon icon = new Icon();
    private final String[] keys;
    protected final HashMap<String, Object> properties = new HashMap<>();

    protected AbstractToolDescriptor(ToolbarType toolbarType, String... keys) {
        this.toolbarType = toolbarType;
        this.keys = keys;
    }

    public Icon getIcon() {
        return icon;
    }

    public String[] getKeys() {
        return keys;
    }

    /** The values the editor last reported for this item's keys. */
    public HashMap<String, Object> getProperties() {
        return properties;
    }

    /** Keeps the values the editor reported for this item's keys. */
    public void updateData(HashMap<String, Object> data) {
        properties.putAll(data);
    }
}
