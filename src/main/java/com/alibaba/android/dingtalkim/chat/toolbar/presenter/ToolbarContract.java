/*
 * Declares the presenter and view sides of the chat toolbar. The presenter enables and loads a
 * conversation's toolbar, reacts to input changes and plugin interactions, and drives tips. The
 * view renders the items, toolbar visibility, tips and per-item interaction status.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

public final class ToolbarContract {

    public interface Presenter extends BasePresenter {
        void try2EnableToolbar(Conversation conversation);

        void loadToolbar(Conversation conversation);

        void updateToolbarByInputStatus(Conversation conversation, boolean add, boolean badgeChanged);

        void showToolbarTip(boolean enable);

        void interactToolbar(String plugsCode, long id);
    }

    public interface View extends BaseView<Presenter> {

        /**
         * In ToolbarView the last flag decides whether the bar is shown or hidden after the data
         * is set.
         */
        void setToolbarData(Conversation conversation, ToolbarObject toolbar,
                            Map<String, PluginNumberObject> pluginNumbers, boolean initialUpdate);

        /**
         * In ToolbarView, true leaves the bar INVISIBLE so it keeps its space, and false makes it
         * GONE.
         */
        void hideToolbarView(boolean inputEmpty);

        void showToolbarView();

        void showToolbarTip(boolean enable);

        void onInteractToolbar(long itemId, ToolbarInteractStatusEnum status);

        Activity getActivity();

        void onDestroy();
    }
}
