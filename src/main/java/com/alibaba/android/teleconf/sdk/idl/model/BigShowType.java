package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * The kinds of a call's big show (the card shown over a phone call): adding the external contact
 * who called, opening a business call's service, or opening a page by its url.
 */
public enum BigShowType {
    TYPE_ADD_EXTERNAL(1),
    TYPE_OPEN_BIZCALL(2),
    TYPE_GENERAL_URL_JUMP(3);

    private final int value;

    BigShowType(int value) {
        this.value = value;
    }

    /** The kind's number, as the server gives it in a big show's type. */
    public int valueOf() {
        return value;
    }
}
