package com.alibaba.android.dingtalk.circlebase;

/**
 * Entry of the link-version module (versioned links shared into the circle); started at application create.
 */
public class LinkVersionInterface {
    private static final LinkVersionInterface INSTANCE = new LinkVersionInterface();

    public static LinkVersionInterface getInstance() {
        return INSTANCE;
    }

    public void onApplicationCreate() {
        // The module builds its state when its first page opens.
    }

    /** Marks that the person's links were seen at this version; links keep no version here. */
    public void updateLinkVersion(long uid) {
    }
}
