package com.alibaba.android.dingtalk.livebase;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the live module: without the module (LiveInterfaceImpl) there is nothing to start.
 */
@RegisterPlugin("module_live")
public class LiveInterface extends BaseConfig {

    public static LiveInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(LiveInterface.class);
    }

    public static LiveInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Called once by the launch when the application is created; the live module starts here. */
    public void onApplicationCreate() {
    }

    /** openSelectConversationAndLive: no screen of this program takes this yet, so the request is logged. */
    public void openSelectConversationAndLive(android.app.Activity activity) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openSelectConversationAndLive: not wired to a screen of this program");
    }

    /** openPlaybackListWithRewriter: no screen of this program takes this yet, so the request is logged. */
    public void openPlaybackListWithRewriter(android.app.Activity activity, java.lang.String arg1, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openPlaybackListWithRewriter: not wired to a screen of this program");
    }

    /** openPlaybackList: no screen of this program takes this yet, so the request is logged. */
    public void openPlaybackList(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openPlaybackList: not wired to a screen of this program");
    }

    /** shareJoinGroup: no screen of this program takes this yet, so the request is logged. */
    public void shareJoinGroup(java.lang.String arg0, java.lang.String arg1, boolean arg2) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "shareJoinGroup: not wired to a screen of this program");
    }

    /** startLive: no screen of this program takes this yet, so the request is logged. */
    public void startLive(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "startLive: not wired to a screen of this program");
    }

    /** startUniformLive: no screen of this program takes this yet, so the request is logged. */
    public void startUniformLive(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "startUniformLive: not wired to a screen of this program");
    }

    /** shareUniformLive: no screen of this program takes this yet, so the request is logged. */
    public void shareUniformLive(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "shareUniformLive: not wired to a screen of this program");
    }

    /** openLiveShow: no screen of this program takes this yet, so the request is logged. */
    public void openLiveShow(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("LiveInterface", "LiveInterface", "openLiveShow: not wired to a screen of this program");
    }
}
