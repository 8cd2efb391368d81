package com.alibaba.lightapp.runtime.plugin.biz;

/** The nav bar's JS API: the items a page puts on the bar. */
public class Navigation {

    /** The colors of the bar's overflow menu when the page sets none. */
    public static String sOverflowMenuBackgroundDefaultColor = "#FFFFFF";
    public static String sMenuTextDefaultColor = "#000000";

    /** One bar or menu item as the page set it: an id, a text, an image (url or local drawable), a style. */
    public static class ItemModel {
        private String id;
        private String text;
        private String url;
        private int drawableId;
        private String iconColor;
        private String style = "";
        private boolean control;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public ItemModel setDrawableId(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        public String getIconColor() {
            return iconColor;
        }

        public String getStyle() {
            return style;
        }

        public boolean isControl() {
            return control;
        }

        private String badge;
        private boolean badgeJustRedDot;
        private boolean rightDisable;
        private int iconId;
        private String mediaId;
        private String iconName;
        private boolean checked;

        public ItemModel setId(String id) {
            this.id = id;
            return this;
        }

        public ItemModel setText(String text) {
            this.text = text;
            return this;
        }

        public ItemModel setStyle(String style) {
            this.style = style;
            return this;
        }

        public ItemModel setControl(boolean control) {
            this.control = control;
            return this;
        }

        /** The text badge on the item (a count), or null. */
        public String getBadge() {
            return badge;
        }

        /** A red dot without text on the item. */
        public boolean getBadgeJustRedDot() {
            return badgeJustRedDot;
        }

        /** The right button is shown but can't be clicked. */
        public boolean isRightDisable() {
            return rightDisable;
        }

        public int getIconId() {
            return iconId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getIconName() {
            return iconName;
        }

        /** The item is the checked one of a drop list. */
        public boolean isChecked() {
            return checked;
        }
    }
}
