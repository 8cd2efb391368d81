package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Nicknames that members give themselves in a group.
 */
public interface GroupNickService {

    void getGroupNick(String conversationId, long openId, Callback<GroupNickObject> callback);

    GroupNickObject getGroupNickSync(String conversationId, long openId, boolean fromServer);

    void updateGroupNick(GroupNickObject groupNick, Callback<GroupNickObject> callback);

    /** Computes the pinyin of nicknames that come without one. */
    void setConvertPinyinManager(com.alibaba.wukong.im.groupnick.ConvertPinyinManager.ConvertPinyinHelper helper);
}
