/*
 * Wraps a ChatMenuHandler so an action interceptor from ChatMenuExtensions can consume a menu
 * action before the wrapped handler sees it. It also acts as a RawConfigHolder for the framework,
 * registered under the same name it uses to fetch its initial config.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.android.dingtalkim.menu.extensionpoint.ChatMenuExtensions;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterContainer("ChatMenuHandlerWrapper")
public final class ChatMenuHandlerWrapper implements ChatMenuHandler, RawConfigHolder {

    /**
     * Initial config comes from ConfigManager6 under the registration name, and is null when the
     * manager is absent. setRawConfig may replace it later.
     */
    private RawConfig rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getConfig("ChatMenuHandlerWrapper");
    private ChatMenuHandler delegate;
    @Override
    public final void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }
    @Override
    public final RawConfig getRawConfig() {
        return rawConfig;
    }
    /**
     * Each wrapper creates its own extensions instance and reads the interceptor from it on every
     * call.
     */
    private ChatMenuExtensions extensions = new ChatMenuExtensions();

    public ChatMenuHandlerWrapper(ChatMenuHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handle(Context context, Conversation conversation, Message message, long messageId, ChatMenuParams chatMenuParams, MenuItem2 item) {
        // With no delegate, nothing happens and the interceptor is not consulted.
        if (delegate != null) {
            ChatMenuExtensions.ActionInterceptor actionInterceptor = extensions.getActionInterceptor();
            // When the interceptor returns true, the item text is logged and the delegate is
            // skipped.
            if (actionInterceptor != null && actionInterceptor.interceptAction(item)) {
                Logger.info("", " chat menu handler intercepted, " + (item == null ? "" : item.text));
                return;
            }

            delegate.handle(context, conversation, message, messageId, chatMenuParams, item);
        }
    }
}
