package com.alibaba.lightapp.runtime.plugin.biz;

/** The nav bar's JS API: the items a page puts on the bar. */
public class Navigation {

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

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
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
    }
}
