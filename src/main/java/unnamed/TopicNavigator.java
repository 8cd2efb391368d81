/*
 * Opens the topic page for a message. navToTopic builds a mini-app page address from ReplyParams
 * and opens it in the common web view. navToTopicV2 first queries the topic and fetches its source
 * message, opening the hybrid panel only when that message's type passes the reply config's black
 * and white lists and falling back to navToTopic on missing data or error. navToTopicV3 builds the
 * hybrid panel address directly from ReplyParams. When the topic detail page V3 switch is on, both
 * public entry points hand over to navToTopicV3, and each route asks TopicNavChecker first whether
 * the conversation is forbidden.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.im.Message;

import java.net.URLEncoder;

public final class TopicNavigator {
    /**
     * Fallback route for each failure in navToTopicV2; the inner page path with its query becomes
     * the encoded "page" parameter of an open_mini_app action address.
     */
    public static void navToTopic(Activity activity, ReplyParams replyParams) {
        final String TAG = "TopicNavigator";

        // The V3 switch is checked before the forbidden check, since navToTopicV3 runs that check
        // itself.
        if (ImGrayUtil.isTopicDetailPageV3Enabled()) {
            navToTopicV3(activity, replyParams);
            return;
        }

        // 对于不合法会话, 直接不允许跳转到话题页面
        String cid = replyParams.conversation != null ? replyParams.conversation.conversationId() : null;
        // A missing conversation passes a null id to the checker.
        if (TopicNavChecker.instance.forbiddenNavTopic(cid)) {
            return;
        }

        String url = "pages/index/index";
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon()
                .appendQueryParameter("topicId", String.valueOf(replyParams.topicId));
        if (!TextUtils.isEmpty(replyParams.text)) {
            uriBuilder.appendQueryParameter("navPage", replyParams.text);
        }
        if (replyParams.flag) {
            uriBuilder.appendQueryParameter("showKeyboard", "1");
        }
        // Numeric parameters are added only when positive, so 0 leaves them out; startTime is sent
        // as mid and endTime as createAt.
        if (replyParams.startTime > 0) {
            uriBuilder.appendQueryParameter("mid", String.valueOf(replyParams.startTime));
        }
        if (replyParams.endTime > 0) {
            uriBuilder.appendQueryParameter("createAt", String.valueOf(replyParams.endTime));
        }
        if (replyParams.messageId > 0) {
            uriBuilder.appendQueryParameter("sourceMessageId", String.valueOf(replyParams.messageId));
        }
        if (replyParams.senderId > 0) {
            uriBuilder.appendQueryParameter("sourceSenderId", String.valueOf(replyParams.senderId));
        }
        String emotionName = null;
        if (!TextUtils.isEmpty(emotionName)) {
            uriBuilder.appendQueryParameter("emotionName", emotionName);
        }
        // cid carries replyParams.topicKey, the same key navToTopicV2 uses to fetch the source
        // message.
        uriBuilder.appendQueryParameter("cid", replyParams.topicKey);

        String targetUrl = "imapp://imclient/action/open_mini_app" +
                "?bundle_page_render=weex" +
                "&ddCombined=0" +
                "&ddMode=float" +
                "&ddJointNavi=0" +
                "&ddTitleBarDisplay=0";
        // appendQueryParameter percent-encodes the inner URI string, so its own query survives as
        // the single page value.
        Uri.Builder targetUriBuilder = Uri.parse(targetUrl).buildUpon()
                .appendQueryParameter("miniAppId", "YOUR_MINI_APP_ID")
                .appendQueryParameter("page", uriBuilder.toString());
        // The keep-alive switch is read with false as its default.
        if (FeatureSwitchInterface.getInstance().isEnabled("f_im_topic_page_keep_alive_enabled", false)) {
            targetUriBuilder.appendQueryParameter("pageKeepAlive", "2");
        }

        Logger4.log(TAG, "navToTopic, url=" + targetUriBuilder);
        Bundle bundle = new Bundle();
        bundle.putString("url", targetUriBuilder.toString());
        // Opened through the light app runtime's common web view, whereas the V2 and V3 routes use
        // MainModuleInterface.openUrlPage.
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
    }

    /**
     * 先查询话题源消息, 按回复配置的黑白名单决定打开话题面板, 否则降级到 {@link #navToTopic(Activity, ReplyParams)}
     */
    public static void navToTopicV2(final Activity activity, final ReplyParams replyParams) {
        final String TAG = "TopicNavigator";

        if (ImGrayUtil.isTopicDetailPageV3Enabled()) {
            navToTopicV3(activity, replyParams);
            return;
        }

        // 对于不合法会话, 直接不允许跳转到话题页面
        String cid = replyParams.conversation != null ? replyParams.conversation.conversationId() : null;
        if (TopicNavChecker.instance.forbiddenNavTopic(cid)) {
            return;
        }

        Message message = replyParams.message;
        ReplyCfgModel topicCfg = MenuConfigLoader.loadTopicReplyConfig();
        // Without the message or the topic reply config there is nothing to check the type
        // against, so it falls back to navToTopic at once.
        if (null == message || null == topicCfg) {
            Logger4.log(TAG, "topicCfg = null");
            navToTopic(activity, replyParams);
            return;
        }

        // The query is built up front; the lookup itself is asynchronous, so nothing opens before
        // this method returns.
        final GroupTopicQueryObject queryObj = buildTopicQuery(replyParams, message);
        // Step one of a two-step chain: queryGroupTopic returns the topic model, whose messageId
        // names the source message fetched in step two; a null model or an exception falls back to
        // navToTopic.
        ApiEventListener listener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object o) {
                GroupConvTopicModel groupConvTopicModel = (GroupConvTopicModel)o;
                if (null == groupConvTopicModel) {
                    Logger4.log(TAG, "groupConvTopicModel = null");
                    navToTopic(activity, replyParams);
                    return;
                }

                long sourceMid = NumberUtils.parseLong(groupConvTopicModel.messageId, 0);
                ApiEventListener callback = new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object o) {
                        Message msg = (Message)o;
                        if (null == msg || null == msg.messageContent()) {
                            navToTopic(activity, replyParams);
                            return;
                        }

                        int msgType = msg.messageContent().type();
                        // A negative type, a type listed in a non-empty blacklist, or one absent
                        // from a non-empty whitelist falls back; with whiteList ["1","2"], type 1
                        // passes and type 3 falls back, and an empty whitelist restricts nothing.
                        if (msgType < 0 ||
                                (!ListUtils2.isEmpty(topicCfg.blackList) && topicCfg.blackList.contains(String.valueOf(msgType))) ||
                                (!ListUtils2.isEmpty(topicCfg.whiteList) && !topicCfg.whiteList.contains(String.valueOf(msgType)))) {
                            // 命中黑白名单的发降级链接
                            navToTopic(activity, replyParams);
                            return;
                        }

                        // mid and senderId come from the fetched source message, not from
                        // replyParams, and are added only when positive.
                        long sourceMessageid = msg.messageId();
                        long senderId = msg.senderId();
                        String url = TopicNavigator.getTopicUrl();
                        url = UrlUtil.addParam(url, "cid", replyParams.topicKey);
                        url = UrlUtil.addParam(url, "topicId", String.valueOf(replyParams.topicId));
                        url = UrlUtil.addParam(url, "myOpenId", String.valueOf(UserEngineInterface.getInstance().getOpenId()));
                        if (sourceMessageid > 0) {
                            url = UrlUtil.addParam(url, "mid", String.valueOf(sourceMessageid));
                        }
                        if (senderId > 0) {
                            url = UrlUtil.addParam(url, "senderId", String.valueOf(senderId));
                        }

                        DDStringBuilder buider = DDStringBuilderProxy.getDDStringBuilder();
                        buider.append("imapp://imclient/action/im_open_hybrid_panel");
                        buider.append("?hybridType=online&pageUrl=");
                        // The whole topic URL is encoded into one pageUrl value so its own query
                        // parameters are not read as the panel's.
                        buider.append(URLEncoder.encode(url));

                        String targetUrl = buider.toString();
                        Logger4.log(TAG, "navToTopicV2, url=" + targetUrl);

                        Bundle bundle = new Bundle();
                        bundle.putString("url", targetUrl);
                        MainModuleInterface.getInstance().openUrlPage(activity, bundle);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger4.log(TAG, "code=" + code + ", reaseon=" + reason);
                        navToTopic(activity, replyParams);
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                };

                // The source message is fetched from the conversation keyed by
                // replyParams.topicKey.
                IMInterface.getInstance().fetchMessage(replyParams.topicKey, sourceMid,
                        CallbackProxyFactory.wrap(callback, ApiEventListener.class, activity));
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log(TAG, "code=" + code + ", reaseon=" + reason);
                navToTopic(activity, replyParams);
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        };

        // Both callbacks pass through CallbackProxyFactory.wrap with the activity before reaching
        // the IM interface.
        IMInterface.getInstance().queryGroupTopic(queryObj, CallbackProxyFactory.wrap(listener, ApiEventListener.class, activity));
    }

    /**
     * Builds the same query as navToTopic on top of getTopicUrl(), also sending senderId beside
     * sourceSenderId and the current user's myOpenId, then opens it as a hybrid panel with the
     * whole page URL encoded into pageUrl.
     */
    private static void navToTopicV3(final Activity activity, final ReplyParams replyParams) {
        final String TAG = "TopicNavigator";

        // 对于不合法会话, 直接不允许跳转到话题页面
        String cid = replyParams.conversation != null ? replyParams.conversation.conversationId() : null;
        if (TopicNavChecker.instance.forbiddenNavTopic(cid)) {
            return;
        }

        String url = getTopicUrl();
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon()
                .appendQueryParameter("topicId", String.valueOf(replyParams.topicId));
        if (!TextUtils.isEmpty(replyParams.text)) {
            uriBuilder.appendQueryParameter("navPage", replyParams.text);
        }
        if (replyParams.flag) {
            uriBuilder.appendQueryParameter("showKeyboard", "1");
        }
        if (replyParams.startTime > 0) {
            uriBuilder.appendQueryParameter("mid", String.valueOf(replyParams.startTime));
        }
        if (replyParams.endTime > 0) {
            uriBuilder.appendQueryParameter("createAt", String.valueOf(replyParams.endTime));
        }
        if (replyParams.messageId > 0) {
            uriBuilder.appendQueryParameter("sourceMessageId", String.valueOf(replyParams.messageId));
        }
        if (replyParams.senderId > 0) {
            uriBuilder.appendQueryParameter("sourceSenderId", String.valueOf(replyParams.senderId));
            uriBuilder.appendQueryParameter("senderId", String.valueOf(replyParams.senderId));
        }
        String emotionName = null;
        if (!TextUtils.isEmpty(emotionName)) {
            uriBuilder.appendQueryParameter("emotionName", emotionName);
        }
        uriBuilder.appendQueryParameter("myOpenId", String.valueOf(UserEngineInterface.getInstance().getOpenId()));
        uriBuilder.appendQueryParameter("cid", replyParams.topicKey);

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append("imapp://imclient/action/im_open_hybrid_panel");
        builder.append("?hybridType=online&pageUrl=");
        builder.append(URLEncoder.encode(uriBuilder.toString()));

        String targetUrl = builder.toString();
        if (FeatureSwitchInterface.getInstance().isEnabled("f_im_topic_page_keep_alive_enabled", false)) {
            // Here the keep-alive flag goes on the outer panel address, after pageUrl was encoded,
            // not inside the page URL.
            targetUrl = UrlUtil.addParam(targetUrl, "pageKeepAlive", "2");
        }

        Logger4.log(TAG, "navToTopicV3, url=" + targetUrl);
        Bundle bundle = new Bundle();
        bundle.putString("url", targetUrl);
        MainModuleInterface.getInstance().openUrlPage(activity, bundle);
    }

    /**
     * 获取话题页地址, 区分正式环境和预发环境
     */
    static String getTopicUrl() {
        // Only the production environment gets the production host; every other environment gets
        // the non-production page.
        if (AppEnvironment.currentEnv == AppEnvironment.prodEnv) {
            return "https://n.topics.example/frontend/msg-detail/index.html?dd_wk_noinset=true";
        } else {
            return "https://pre-n.topics.example/frontend/msg-detail/index.html?dd_wk_noinset=true";
        }
    }

    /**
     * Uses the topicSourceMsgId and sourceSenderId extensions when present, parsed with 0 as the
     * default, else the message's own id and sender. With a null message or params the object
     * keeps its defaults.
     */
    private static GroupTopicQueryObject buildTopicQuery(ReplyParams replyParams, Message message) {
        GroupTopicQueryObject queryObj = new GroupTopicQueryObject();
        if (message != null && replyParams != null) {
            queryObj.mTopicId = replyParams.topicId;
            if (!TextUtils.isEmpty(message.extension("topicSourceMsgId"))) {
                queryObj.mSourceMessageId = NumberUtils.parseLong(message.extension("topicSourceMsgId"), 0);
            } else {
                queryObj.mSourceMessageId = message.messageId();
            }
            if (!TextUtils.isEmpty(message.extension("sourceSenderId"))) {
                queryObj.mSourceSenderId = NumberUtils.parseLong(message.extension("sourceSenderId"), 0);
            } else {
                queryObj.mSourceSenderId = message.senderId();
            }
        }

        return queryObj;
    }
}
