/*
 * Supplies the chat top-menu hooks of BaseChatTopMenuPlugin for the "default" bizCode, and each of
 * its three builders returns null, so this variant yields no top box collection, no top menu and
 * no top guide for any activity or conversation.
 */
package com.alibaba.android.dingtalkim.plugin.impl.def;

import android.app.Activity;

import com.alibaba.android.dingtalk.plugin.annotation.Customized;
import com.alibaba.android.dingtalkim.chatcontext.object.TopInteractionBoxObject;
import com.alibaba.android.dingtalkim.chatcontext.object.TopInteractionGuideObject;
import com.alibaba.android.dingtalkim.chatcontext.object.TopInteractionMenuObject;
import com.alibaba.wukong.im.Conversation;

import java.util.Collection;

@Customized(bizCode = "default")
public class ChatTopMenuPlugin extends BaseChatTopMenuPlugin {

    @Override
    protected Collection<TopInteractionBoxObject> buildTopBoxData(final Activity activity, final Conversation conversation) {
        // Returns null, not an empty collection, so code reading this result must handle null.
        return null;
    }

    @Override
    protected TopInteractionMenuObject buildTopMenuData(Activity activity, Conversation conversation) {
        return null;
    }

    @Override
    protected TopInteractionGuideObject buildTopGuideData(Activity activity, Conversation conversation) {
        return null;
    }
}
