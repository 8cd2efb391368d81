/*
 * Routes a tapped Markdown link and opens image previews. dispatch checks the MdParams and then
 * takes one of three paths. dtmd links with the expected authority go to the registered scheme
 * handlers, which are created on the first such link. Mail-login links go to the mail module.
 * Other links are opened through the main module when the context is an Activity. The outcome goes
 * to the optional DispatchResultListener as a mode code and success flag, with the reporting rule
 * switched by ImGrayUtil.isMarkdownUnsupportLinkOptEnabled. previewImage checks the message and
 * link, resolves the image and shows a one-photo viewer, and buildPhotoObject fills that photo
 * from the message and its sender.
 */
package com.alibaba.android.dingtalkim.mdrender.scheme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.mdrender.scheme.handler.BaseMdSchemeHandler;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AgainstHarassmentHandler;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.ChatMuteSwitchHandler;
import unnamed.ChatMultiSelectHandler;
import unnamed.ChatTopSwitchHandler;
import unnamed.DeleteAddMembersHandler;
import unnamed.DingtalkUrlPolicy;
import unnamed.EmotionHandler;
import unnamed.HandleEventHandler;
import unnamed.ImGrayUtil;
import unnamed.ImageSourceResolver;
import unnamed.JumpToMsgHandler;
import unnamed.Logger4;
import unnamed.MarkdownViewFactory;
import unnamed.MessageConverter;
import unnamed.PhotoObjectExtensions;
import unnamed.RenderStyle;
import unnamed.ReplyMessageHandler;
import unnamed.SendCustomMessageHandler;
import unnamed.SendMessageHandler;
import unnamed.StringUtils2;
import unnamed.SwipeObjects;
import unnamed.TrackInfoUtil;
import unnamed.AccountManager2;

/**
 * MarkDown Url跳转器
 */
public final class MdUrlDispatcher {
    /**
     * markdown dtmd scheme 相关处理器集合
     */
    private static final List<BaseMdSchemeHandler> schemeHandlers = new ArrayList<>();

    /**
     * Guards the one-time creation of the scheme handlers in dispatch and is shared by all callers
     * in the process.
     */
    private static boolean initialized;

    public interface UrlDispatcherPolicy {
        boolean enableDingtalkUrl();
    }

    public interface DispatchResultListener {
        void onDispatchResultGet(int processMode, boolean success);
    }

    /**
     * 注册处理器
     * @param handler 处理器
     */
    public static void registerHandler(BaseMdSchemeHandler handler) {
        // contains compares with equals, so a handler equal to one already present is skipped.
        // Registration order is the order in which dispatch tries the handlers.
        if (schemeHandlers.contains(handler)) {
            return;
        }
        schemeHandlers.add(handler);
    }

    /**
     * 跳转
     * @param param 用于跳转的参数
     */
    public static void dispatch(final MdParams param) {
        // With no params there is also no listener, so the method returns without any report.
        if (param == null) {
            return;
        }

        final Context context = param.context;
        // The URL is trimmed, so one made only of spaces counts as empty in the check below.
        final String url = param.url == null ? null : param.url.trim();
        final Conversation conversation = param.conversation;
        UrlDispatcherPolicy policy = param.urlDispatcherPolicy;
        DispatchResultListener dispatchResultListener = param.dispatchResultListener;
        // A missing context, URL or conversation is reported as mode 1 with failure.
        if (context == null || TextUtils.isEmpty(url) || conversation == null) {
            if (dispatchResultListener != null) {
                dispatchResultListener.onDispatchResultGet(1, false);
            }
            return;
        }

        boolean dispatchSuccess = false;
        // Builder has no setter for the policy, so a caller sets the policy field directly, and a
        // default policy is used when none is set.
        if (policy == null) {
            policy = new DingtalkUrlPolicy();
        }

        Uri dispatchUri = Uri.parse(url);

        // 处理 dtmd Scheme
        if ("dtmd".equals(dispatchUri.getScheme())) {
            // When the policy refuses these links, mode 0 with failure is reported before any
            // handler runs.
            if (!policy.enableDingtalkUrl()) {
                if (dispatchResultListener != null) {
                    dispatchResultListener.onDispatchResultGet(0, false);
                }
                return;
            }

            // Only this authority reaches the handlers, and any other dtmd authority is reported
            // as unsupported.
            if ("dingtalkclient".equals(dispatchUri.getAuthority())) {
                if (!initialized) {
                    // The flag is set before the handlers are created, so later dtmd dispatches
                    // skip this block.
                    initialized = true;
                    // 处理器仅为构造时的副作用而创建
                    new SendMessageHandler();
                    new ReplyMessageHandler();
                    new SendCustomMessageHandler();
                    new EmotionHandler();
                    new JumpToMsgHandler();
                    new AgainstHarassmentHandler();
                    new DeleteAddMembersHandler();
                    new HandleEventHandler();
                    new ChatMuteSwitchHandler();
                    new ChatTopSwitchHandler();
                    new ChatMultiSelectHandler();
                }
                // Handlers are tried in registration order, and the first one to return true ends
                // the loop, so later handlers never see that link.
                for (BaseMdSchemeHandler handler : schemeHandlers) {
                    if (handler.handleMdScheme(param, dispatchUri)) {
                        dispatchSuccess = true;
                        break;
                    }
                }

                if(!dispatchSuccess){
                    notifyUnsupported(dispatchResultListener);
                }
                // Every dtmd link returns inside this block, so the result reporting at the end of
                // the method never applies to it.
                return;
            }else{
                notifyUnsupported(dispatchResultListener);
                return;
            }
        }

        // Read once, this flag chooses both the routing inside the Activity branch and the way the
        // result is reported at the end.
        boolean enableLinkOpt = ImGrayUtil.isMarkdownUnsupportLinkOptEnabled();
        // 登录确认做处理
        if (url.startsWith("https://qr.app.example/page/maillogin")) {
            MailInterface.getInstance().openMailLogin(context, url);
            dispatchSuccess = true;
        // 支持Activity的跳转
        } else  if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The group-space settings link, matched by its prefix, gets the conversation id added
            // as the cid query parameter.
            if (url.startsWith("dingtalk://dingtalkclient/page/groupSpaceSetting")) {
                Uri.Builder builder = dispatchUri.buildUpon();
                String cid = conversation.conversationId();
                builder.appendQueryParameter("cid", cid);
                dispatchUri = builder.build();
            }
            if(enableLinkOpt){
                boolean isDingtalkUri = false;
                if (dispatchUri != null) {
                    String scheme = dispatchUri.getScheme();
                    String host = dispatchUri.getHost();
                    // && binds tighter than ||, so this is true for the custom scheme, or for http
                    // or https on the fixed host. For example, https on any other host gives
                    // false.
                    isDingtalkUri = "dingtalk".equalsIgnoreCase(scheme)
                            || ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                            && "qr.app.example".equalsIgnoreCase(host);
                }
                if (isDingtalkUri) {
                    // handleUri reports whether it took the link. If it did not, the Navigator is
                    // given the original URL string, without the cid added above.
                    boolean bSuccessed = MainModuleInterface.getInstance().handleUri(activity, dispatchUri);
                    if (!bSuccessed) {
                        try {
                            Navigator r = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                            bSuccessed = r.from(activity).to(url, null, null);
                        } catch (Exception e) {
                            Logger4.log("MdUrlDispatcher", StringUtils2.join(new String[]{"jump exp: ", e.getMessage()}));
                        }
                    }
                    dispatchSuccess = bSuccessed;
                } else {
                    // openUri returns nothing here, so success is assumed.
                    MainModuleInterface.getInstance().openUri(activity, dispatchUri, (Bundle) null);
                    dispatchSuccess = true;
                }
            } else {
                MainModuleInterface.getInstance().openUri(activity, dispatchUri, (Bundle) null);
                dispatchSuccess = true;
            }
        }
        // With the flag on, success reports 1 and true, and failure reports -1 and false. For
        // example, a non-mail link from a non-Activity context ends here with -1 and false. With
        // the flag off, 1 and true are reported whatever happened.
        if(enableLinkOpt){
            if (dispatchResultListener != null) {
                dispatchResultListener.onDispatchResultGet(dispatchSuccess ? 1 : -1, dispatchSuccess);
            }
        } else {
            if (dispatchResultListener != null) {
                dispatchResultListener.onDispatchResultGet(1, true);
            }
        }
    }

    /**
     * With the flag off, the listener gets no call for an unsupported dtmd link and only a log
     * line is written.
     */
    private static void notifyUnsupported(DispatchResultListener dispatchResultListener) {
        if (ImGrayUtil.isMarkdownUnsupportLinkOptEnabled()) {
            if (dispatchResultListener != null) {
                dispatchResultListener.onDispatchResultGet(-1, false);
            }
        } else {
            AppLogger.log("im", "MdUrlDispatcher", "isMarkdownUnsupportLinkOptEnabled:false");
        }
    }

    public static void previewImage(Activity self, View view, Message msgEntity, List<String> allLink, String currentLinkUrl, Map<String, AuthMediaParam> authMediaParamMap) {
        // Returns with no preview when the activity or message is missing, recallStatus is
        // nonzero, or the link list or current URL is empty.
        if (self == null || msgEntity == null || msgEntity.recallStatus() != 0 || allLink == null || allLink.isEmpty() || TextUtils.isEmpty(currentLinkUrl)) {
            return;
        }
        int shieldStatus = msgEntity.shieldStatus();
        // A nonzero shieldStatus also blocks the preview.
        if (shieldStatus != 0) {
            return;
        }

        // The URL must be in allLink, but its position is not used further, because the viewer
        // gets only the tapped photo.
        int index = allLink.indexOf(currentLinkUrl);
        if (index < 0) {
            return;
        }
        // Falls back to the normal style so that imageStyle can be read below.
        RenderStyle renderStyle = MarkdownViewFactory.getRenderStyle(msgEntity);
        if (renderStyle == null) {
            renderStyle = RenderStyle.normal;
        }

        // Resolution takes the auth map and the style's image style, and a null or invalid result
        // shows nothing.
        ImageSourceResolver.ResolvedImage resolvedImage = ImageSourceResolver.resolve(currentLinkUrl, msgEntity, authMediaParamMap, renderStyle.imageStyle);
        if (resolvedImage != null && resolvedImage.isValid()) {
            // The tracking text prefers the image title and falls back to its URL.
            String trackText = null;
            if (!TextUtils.isEmpty(resolvedImage.title)) {
                trackText = resolvedImage.title;
            } else {
                trackText = resolvedImage.url;
            }
            TrackInfoUtil.trackReplyMessage(self, trackText, msgEntity);

            PhotoObject[] photoObjectArray = new PhotoObject[1];
            photoObjectArray[0] = buildPhotoObject(msgEntity, currentLinkUrl, resolvedImage);
            Bundle extra = new Bundle();
            extra.putBoolean("intent_key_enable_swipe_to_dismiss", true);
            // The swipe object is built from the message id and the tapped view.
            extra.putParcelable("intent_key_swipe_object", SwipeObjects.create(msgEntity.messageId(), view));
            PhotoUIInterface.getInstance().showPhotos(self, photoObjectArray, null, true, extra);
        }
    }

    public static PhotoObject buildPhotoObject(Message msgEntity, String imageUrl, ImageSourceResolver.ResolvedImage resolveImage) {
        // A null message or resolved image gives null, although previewImage has already checked
        // both before calling here.
        if (msgEntity == null || resolveImage == null) {
            return null;
        }

        PhotoObject photoObject = new PhotoObject();
        photoObject.id = msgEntity.messageId();
        photoObject.url = resolveImage.url;

        if (resolveImage.urlParams != null && !resolveImage.urlParams.isEmpty()) {
            // The params are copied into a new map, so later changes to photoObject.urlParams
            // leave the resolved image's map untouched.
            photoObject.urlParams = new HashMap<>(resolveImage.urlParams);
        }

        UserProfileObject userProfileObject = ContactInterface.getInstance().getUserProfile(msgEntity.senderId());
        // When the current user sent the message, the name is the localized "me" string and
        // selfSend is true. Otherwise the contact nickname is used if a profile exists, and if
        // none exists name and selfSend keep their defaults.
        if (AccountManager2.getInstance().getCurrentUid() == msgEntity.senderId()) {
            photoObject.name = AppContextHolder3.getInstance().getContext().getString(AppResources5.StringRes.me);
            photoObject.selfSend = true;
        } else if (userProfileObject != null) {
            photoObject.name = userProfileObject.nick;
            photoObject.selfSend = false;
        }

        photoObject.uid = msgEntity.senderId();
        photoObject.extension = new HashMap<String, String>();
        // These three keys hide the favorite, forward and save-to-space entries in the viewer.
        photoObject.extension.put("favorite_enter_hide", "true");
        photoObject.extension.put("forward_enter_hide", "true");
        photoObject.extension.put("save_space_enter_hide", "true");
        // data协议的链接隐藏保存到手机
        if(imageUrl.startsWith("data:")){
            photoObject.extension.put("save_to_phone_enter_hide", "true");
        }
        // Runs after the hide entries above are set, so it sees them and may add more for this
        // conversation.
        PhotoObjectExtensions.INSTANCE.handlerPhotoObjectExtension(msgEntity.conversation(), photoObject);

        // The filename comes from the current time, not the message time, which goes into data
        // instead.
        photoObject.filename = new SimpleDateFormat("yyyy-MM-dd HHmmss").format(new Date());
        photoObject.data = msgEntity.createdAt();

        // When conversion is configured, a non-embedded URL ending in .bmp in any case gets
        // "@.png" appended. For example, pic.BMP becomes pic.BMP@.png.
        if(!MessageConverter.isEmbeddedUrl(photoObject.url) && !TextUtils.isEmpty(photoObject.url) && photoObject.url.toLowerCase().endsWith(".bmp") && IMInterface.getInstance().config.convertBmpToPng){
            photoObject.url = photoObject.url + "@.png";
        }

        MessageContent content = msgEntity.messageContent();
        // For a reply to an image message, the quoted image's type, size and orientation are
        // copied and the method returns early.
        if (content instanceof MessageContent.ReplyMessageContent) {
            Message sourceMsg=((MessageContent.ReplyMessageContent) content).getSourceMessage();
            if (sourceMsg!=null && sourceMsg.messageContent() instanceof MessageContent.ImageContent){
                // 引用消息的图片content
                MessageContent.ImageContent imageContent=(MessageContent.ImageContent) sourceMsg.messageContent();
                photoObject.picFlag = imageContent.picType();
                photoObject.picSize = imageContent.size();
                photoObject.orientation =imageContent.getOrientation();
                return photoObject;
            }
        }
        // Every other message gets flag 1 and size 0.
        photoObject.picFlag = 1;
        photoObject.picSize = 0L;
        return photoObject;
    }
}
