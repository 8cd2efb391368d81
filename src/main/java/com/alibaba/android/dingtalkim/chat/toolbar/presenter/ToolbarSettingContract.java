/*
 * Declares the presenter and view for a conversation's toolbar settings. The presenter loads
 * settings and toggles the toolbar, then reports back through the view callbacks. Single chats add
 * a global switch on both sides.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

import unnamed.ToolbarSetting;

public final class ToolbarSettingContract {

    public interface Presenter {
        void loadToolbarSetting(Conversation conversation);

        void updateToolbarStatus(final Conversation conversation, boolean open);
    }

    public interface SingleChatPresenter extends Presenter {

        boolean getGlobalToolbarStatus();

        void updateGlobalToolbarStatus(boolean open);
    }

    public interface View {
        void onShowToolbarSetting(final Conversation conversation, ToolbarSetting setting);

        void onUpdateToolbarStatus(boolean open);

        Activity getActivity();
    }

    public interface SingleChatView extends View {

        /**
         * The flag reports whether the global status update succeeded.
         */
        void onUpdateGlobalToolbarStatus(boolean success);

    }

}
