package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

/** Told when a row's author is followed (fromSearch: from a search result) or their avatar tapped. */
public interface IUserActionCallback {
    void onFollowAction(long uid, String name, boolean fromSearch);

    /** A row that opens nothing on the avatar (a video page's follow button) leaves it alone. */
    default void onAvatarClicked() {
    }
}
