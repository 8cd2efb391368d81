package com.alibaba.dingtalk.sharebase;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the share module's reverse calls: without the module nothing is shared.
 */
@RegisterPlugin("module_share_reverse")
public class ShareReverseInterface extends BaseConfig {

    public static ShareReverseInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getPlugin(ShareReverseInterface.class);
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }

    /** Reads a link into a share card; without the share module no link is read. */
    public void parseUrl(String url, com.alibaba.android.dingtalkbase.rpc.ApiEventListener<com.alibaba.dingtalk.sharebase.idl.ShareModel> listener) {
        listener.onException("0", "no share module");
    }

    /** The share module's settings for the sharing page; none without the module. */
    public Object newShareConstants(android.app.Activity activity) {
        return null;
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newDingDingFriendShareUnit(android.app.Activity activity, String title) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit(title);
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newWeixinFriendShareUnit(android.app.Activity activity, String title) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit(title);
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newSmsShareUnit(android.app.Activity activity, String title) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit(title);
    }

    /** Shows a mini app's share panel (its share units and custom entries); without the module nothing is shared. */
    public void showMiniAppSharePanel(android.content.Context context,
            java.util.List<com.alibaba.laiwang.tide.share.business.BaseShareUnit> shareUnits,
            com.alibaba.laiwang.tide.share.business.ShareInfo shareInfo, java.util.List<Integer> customList,
            android.os.Bundle extras) {
        unnamed.AppLogger.log("share", "ShareReverseInterface", "no share module for the mini app panel");
    }

    /** Shows the box that shares to the units; without the module nothing is shared. */
    public void showShareActionBox(android.content.Context context, String title,
            java.util.List<com.alibaba.laiwang.tide.share.business.BaseShareUnit> shareUnits,
            com.alibaba.laiwang.tide.share.business.ShareInfo shareInfo) {
        unnamed.AppLogger.log("share", "ShareReverseInterface", "no share module for " + title);
    }

    // The share channels a share box offers, each under its channel's name: without the share module
    // they are plain units that share nothing.

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newDingDingFriendShareUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("Chat");
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newWeixinFriendShareUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("WeChat");
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newQQFriendShareUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("QQ");
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newSinaWeiboShareUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("Weibo");
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newAliPayFriendShareUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("Alipay friends");
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newAliPayTimeLineShareUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("Alipay moments");
    }

    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newOpenInBrowserUnit(android.app.Activity activity) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit("Open in browser");
    }

    /** The share module's manager of the activity's shares; none without the module. */
    public IShareManager newShareManager(android.app.Activity activity, Object listener) {
        return null;
    }

    /** The kinds of things the share module's box shares; no file names one. */
    public enum ShareType {
    }

    /**
     * Shows the module's share box for the info, with the chat of initSelectConversationCid chosen first and the
     * page's tracking ids; without the module nothing is shared.
     */
    public void showShareActionBox(android.content.Context context, com.alibaba.laiwang.tide.share.business.ShareInfo shareInfo,
            ShareType shareType, String initSelectConversationCid, String spmCnt, String spmUrl) {
        unnamed.AppLogger.log("share", "ShareReverseInterface", "no share module for " + shareType);
    }

    /** Shows the box that shares to the units, its clicks tracked under the key; without the module nothing is shared. */
    public void showShareActionBox(android.content.Context context, String title, String trackKey,
            java.util.List<com.alibaba.laiwang.tide.share.business.BaseShareUnit> shareUnits,
            com.alibaba.laiwang.tide.share.business.ShareInfo shareInfo) {
        showShareActionBox(context, title, shareUnits, shareInfo);
    }

    /** Shares the info through the unit; without the share module nothing is shared. */
    public void doShare(android.content.Context context, com.alibaba.laiwang.tide.share.business.BaseShareUnit shareUnit,
            com.alibaba.laiwang.tide.share.business.ShareInfo shareInfo) {
        unnamed.AppLogger.log("share", "ShareReverseInterface", "no share module for " + (shareUnit == null ? null : shareUnit.title));
    }

    /** Shares a text to WeChat; without the share module nothing is shared. */
    public void doShareTextToWeiXin(android.content.Context context, Object listener, String text, boolean timeline) {
        unnamed.AppLogger.log("share", "ShareReverseInterface", "no share module for WeChat");
    }

    /** The unit that shares through the system's share sheet; without the module a plain unit that shares nothing. */
    public com.alibaba.laiwang.tide.share.business.BaseShareUnit newAndroidSystemShareUnit(android.content.Context context, String title) {
        return new com.alibaba.laiwang.tide.share.business.BaseShareUnit(title);
    }
}
