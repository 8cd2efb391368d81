/*
 * Receives a Boolean from an asynchronous check and chooses how to open the clicked conversation.
 * On true, it opens the conversation through MainModuleInterface if the fragment's context is an
 * Activity that ActivityUtils allows; otherwise it does nothing. On false, it navigates to the
 * stored route with the burn-chat rewriter. Progress and exception callbacks do nothing.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils;

final class SessionFragmentImplV4$13$5 implements Callback {
    final SessionItemClickListener parent;
    final DingtalkConversation conversation;
    final String route;
    
    SessionFragmentImplV4$13$5(SessionItemClickListener parent, DingtalkConversation conversation, String route) {
        this.parent = parent;
        this.conversation = conversation;
        this.route = route;
    }
    
    @Override
    public final void onProgress(Object data, int progress) {
    }
    
    @Override
    public final void onSuccess(Object result) {
        // The result has to be a non-null Boolean, because the cast and the later booleanValue
        // call depend on it.
        Boolean b = (Boolean) result;
        // A fragment with no context drops the result, so no screen is started.
        if (this.parent.fragment.getContext() != null) {
            // A false result falls through to the navigator call below, which resolves the route
            // against the host context's package name instead of the fragment's context.
            if (b.booleanValue()) {
                if (this.parent.fragment.getContext() instanceof Activity) {
                    if (ActivityUtils.canOpenInMainModule((Activity)this.parent.fragment.getContext())) {
                        MainModuleInterface.getInstance().openConversation((Activity)this.parent.fragment.getContext(), this.conversation.mConversation.conversationId());
                        return;
                    }
                }
                // If the result is true but the main module cannot open it, nothing happens, with
                // no fallback to the navigator route.
                return;
            }
            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.parent.fragment.getContext()).to(this.route, this.parent.fragment.hostContext.getPackageName(), new SessionFragmentImplV4$13$5$1(this));
        }
    }
    
    @Override
    public final void onException(String s, String s1) {
    }
}
