package com.alibaba.android.dingtalk.photoui.plugin;

import android.content.Context;
import android.view.View;

import com.alibaba.laiwang.photokit.browser.basebrowser.plugin.IButtonPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A button plug-in of the chat's picture viewer: it makes its button and is told, picture by picture,
 * what the viewer shows (the picture's message and the chat the viewer was opened from).
 */
public abstract class AbstractPicViewPlugin implements IButtonPlugin {

    @Override
    public abstract View onCreateView(Context context);

    /** The picture shown now; null when the viewer shows none. */
    public abstract void bindPluginContext(PluginContext pluginContext);

    /** What the viewer shows: the message of the picture and the chat it was opened from (either may be null). */
    public static class PluginContext {
        public Message message;
        public Conversation conversation;

        public PluginContext(Message message, Conversation conversation) {
            this.message = message;
            this.conversation = conversation;
        }
    }
}
