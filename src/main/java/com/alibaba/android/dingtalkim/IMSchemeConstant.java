package com.alibaba.android.dingtalkim;

/**
 * Values of the chat links' parameters.
 */
public final class IMSchemeConstant {
    private IMSchemeConstant() {
    }

    /** Which of a chat's assets a link opens: its files, its pictures and videos, or its links. */
    public enum ChatAssetsTypeEnum {
        FILES("files"),
        MEDIA("media"),
        LINKS("links");

        public final String type;

        ChatAssetsTypeEnum(String type) {
            this.type = type;
        }
    }
}
