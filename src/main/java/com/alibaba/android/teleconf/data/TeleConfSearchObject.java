package com.alibaba.android.teleconf.data;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/**
 * A row of the dial pad's search results: a person found for the number typed (NormalItem), or the
 * row that saves the typed number as a new contact (AddContactItem).
 */
public class TeleConfSearchObject {
    public enum ShowType {
        NormalItem,
        AddContactItem
    }

    public final ShowType showType;
    /** The person found; none on the add-contact row. */
    public UserIdentityObject user;
    /** The keyword the row was found for. */
    public String keyword;

    public TeleConfSearchObject(ShowType showType) {
        this.showType = showType;
    }
}
