package com.alibaba.wukong.im.groupnick;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.server.ImServer;

/**
 * Reads and sets members' nicknames in groups through the messaging server.
 */
public class GroupNickServiceImpl implements GroupNickService {
    @Override
    public void setConvertPinyinManager(ConvertPinyinManager.ConvertPinyinHelper helper) {
        ConvertPinyinManager.getInstance().helper = helper;
    }

    static GroupNickObject toObject(ImServer.Nick n) {
        if (n == null) {
            return null;
        }
        GroupNickObject o = new GroupNickObject();
        o.setConversationId(n.cid);
        o.setOpenId(n.openId);
        o.setGroupNick(n.nick);
        o.setGroupNickPinyin(n.pinyin);
        return o;
    }

    @Override
    public void getGroupNick(final String conversationId, final long openId, Callback<GroupNickObject> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<GroupNickObject>() {
            @Override
            public GroupNickObject run(long me) {
                return toObject(ImServer.get().getGroupNick(conversationId, openId));
            }
        });
    }

    @Override
    public GroupNickObject getGroupNickSync(String conversationId, long openId, boolean fromServer) {
        return toObject(ImServer.get().getGroupNick(conversationId, openId));
    }

    @Override
    public void updateGroupNick(final GroupNickObject groupNick, Callback<GroupNickObject> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<GroupNickObject>() {
            @Override
            public GroupNickObject run(long me) throws ImServer.Refused {
                String pinyin = groupNick.getGroupNickPinyin();
                if (pinyin == null || pinyin.isEmpty()) {
                    pinyin = ConvertPinyinManager.convertToPinyin(groupNick.getGroupNick());
                }
                return toObject(ImServer.get().setGroupNick(me, groupNick.getConversationId(),
                        groupNick.getGroupNick(), pinyin));
            }
        });
    }
}
