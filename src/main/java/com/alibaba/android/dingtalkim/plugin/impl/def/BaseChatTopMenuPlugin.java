package com.alibaba.android.dingtalkim.plugin.impl.def;

import android.app.Activity;

import com.alibaba.android.dingtalkim.chatcontext.object.TopInteractionBoxObject;
import com.alibaba.android.dingtalkim.chatcontext.object.TopInteractionGuideObject;
import com.alibaba.android.dingtalkim.chatcontext.object.TopInteractionMenuObject;
import com.alibaba.wukong.im.Conversation;

import java.util.Collection;

/**
 * The plug-in of a chat's top interactions (its boxes, menu and guide), one a kind of business
 * (its {@code Customized} biz code): each builds the data of the chat it is asked for, null for none.
 */
public abstract class BaseChatTopMenuPlugin {

    protected abstract Collection<TopInteractionBoxObject> buildTopBoxData(Activity activity, Conversation conversation);

    protected abstract TopInteractionMenuObject buildTopMenuData(Activity activity, Conversation conversation);

    protected abstract TopInteractionGuideObject buildTopGuideData(Activity activity, Conversation conversation);
}
