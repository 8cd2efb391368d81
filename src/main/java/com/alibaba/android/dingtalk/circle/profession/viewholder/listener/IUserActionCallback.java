package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

/** Told when a row's author is followed (fromSearch: from a search result) or their avatar tapped. */
public interface IUserActionCallback {
    void onFollowAction(long uid, String name, boolean fromSearch);

    void onAvatarClicked();
}
