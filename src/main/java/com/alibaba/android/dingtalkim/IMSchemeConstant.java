package com.alibaba.android.dingtalkim;

/**
 * Values of the chat links' parameters.
 */
public final class IMSchemeConstant {
    private IMSchemeConstant() {
    }

    /**
     * Which of a chat's assets a link opens: its files, its pictures and videos, or its links. No file names
     * the link's values, so each is its kind's name.
     */
    public enum ChatAssetsTypeEnum {
        FILES,
        MEDIA,
        LINKS;

        public final String type = name();
    }
}
