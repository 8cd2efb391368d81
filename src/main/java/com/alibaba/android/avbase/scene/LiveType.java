package com.alibaba.android.avbase.scene;

/** The kinds of live a player session plays, in the order of a page's live type index; value() is what the server is sent. */
public enum LiveType {
    GROUP_LIVE(1),
    PUBLIC_LIVE(2),
    CLASS_ROOM(3);

    private final int value;

    LiveType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
