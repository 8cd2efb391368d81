package com.alibaba.android.dingtalkim.plugininterface;

import android.widget.ImageView;

import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.wukong.Callback;

/**
 * The plug-in of a chat's floating button (the "show_floating_button" slot of the chat's config): it
 * tells whether the chat shows the button and then shows it in the chat's button view.
 */
public interface IChatFloatingButtonPlugin {
    void setHost(IChatMsgHost host);

    void isVisible(Callback<Boolean> callback);

    void show(ImageView view);
}
