package com.alibaba.android.dingtalkim.chat.toolbar.utils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The toolbar of single chats, switched on or off for all of them at once: the person's cloud setting
 * "im_toolbar_oto_global_status" of module "dt_im" ("1" on). Those who show the toolbar listen for its
 * changes.
 */
public class SingleChatToolbarHelper {

    /** Told when the toolbar of single chats is switched on or off. */
    public interface OnToolbarGlobalStatusUpdateListener {
        void onToolbarGlobalStatusUpdate(boolean newEnable);
    }

    public static final class Holder {
        public static final SingleChatToolbarHelper INSTANCE = new SingleChatToolbarHelper();
    }

    public final List<OnToolbarGlobalStatusUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** Whether the single chat's toolbar is on: the conversation is a single chat and the global status is "1". */
    public static boolean isToolbarOn(Conversation conversation) {
        if (conversation == null || conversation.type() != 1) {
            return false;
        }
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting("dt_im", "im_toolbar_oto_global_status");
        return setting != null && "1".equals(setting.getValue());
    }

    /** Tells the listeners the global status the person just saved. */
    void notifyStatusUpdate(boolean enable) {
        for (OnToolbarGlobalStatusUpdateListener listener : listeners) {
            listener.onToolbarGlobalStatusUpdate(enable);
        }
    }
}
