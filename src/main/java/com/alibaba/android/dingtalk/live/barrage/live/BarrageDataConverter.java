package com.alibaba.android.dingtalk.live.barrage.live;

import android.text.TextUtils;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarrageDataFactory;
import unnamed.ResourceUtils4;
import unnamed.TextBarrageData;

/**
 * Turns a conversation's barrage messages into list items. A chat message shows its sender's
 * name: one not loaded yet is fetched, and the item is handed to the listener once it has it.
 */
public final class BarrageDataConverter {

    public interface IUpdateItemListener {
        void onUpdateItem(IBarrageData data);
    }

    private final IUpdateItemListener updateItemListener;
    public int textColorRes;

    public BarrageDataConverter(String conversationId, IUpdateItemListener updateItemListener) {
        this.updateItemListener = updateItemListener;
    }

    public List<IBarrageData> convert(List<BarrageMessage> messages) {
        List<IBarrageData> list = new ArrayList<IBarrageData>();
        for (BarrageMessage message : messages) {
            String content = message.liveContent;
            if (content == null && message.mLiveMessage != null) {
                content = message.mLiveMessage.textContent;
            }
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            final TextBarrageData data;
            if (message.message != null && !message.isLiveBarrage) {
                data = new TextBarrageData(message.message.messageId(), null, content, message.timestamp);
                setSenderNick(data, message.message.senderId());
            } else {
                data = (TextBarrageData) BarrageDataFactory.createBarrage(message.liveNick, content, message.timestamp);
            }
            if (textColorRes != 0) {
                data.textColor = ResourceUtils4.getColor(textColorRes);
            }
            list.add(data);
        }
        return list;
    }

    private void setSenderNick(final TextBarrageData data, long uid) {
        final ContactInterface contact = ContactInterface.getInterfaceImpl();
        UserProfileObject profile = contact.getUserProfile(uid);
        if (profile != null) {
            data.nick = contact.getDisplayName(profile);
            return;
        }
        contact.loadUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject user) {
                data.nick = contact.getDisplayName(user);
                if (updateItemListener != null) {
                    updateItemListener.onUpdateItem(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(UserProfileObject user, int progress) {
            }
        });
    }
}
