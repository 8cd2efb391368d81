/*
 * Renders a markdown rich-text message as a card bubble and serves as the callback target for the
 * rich text view's mentions, images, links, layout requests and text measuring. initViews finds
 * the container, creates one reusable RichTextView and fixes the padding and text width. bindItem
 * lets the subclass bind its own data, then renderRichText parses the payload, measures it, sizes
 * the container and shows the text either whole or clipped under a "more" bar. A layout request
 * posts a RefreshTask that re-renders only if the row still shows the same message, and expanded
 * messages are remembered on the activity under "rich_text_full_show".
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextView;
import com.alibaba.android.dingtalkbase.widgets.views.DDMeasureTextView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.AtMeStatusObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

public abstract class RichTextItemBase extends BaseChatItem implements IAtCallback, IImageCallback, ILayoutCallback, ILinkCallback, ITextCallback {
    /**
     * Found in initViews; renderRichText clears and refills it on every render.
     */
    private LinearLayout cardContainer = null;
    /**
     * One view is reused across renders, so it is detached from its earlier parent before each
     * add.
     */
    private RichTextView richTextView;
    /**
     * Width left for text: the maximum card width minus padding on both sides.
     */
    private int richTextWidth;
    private int padding;
    protected View rootView;
    /**
     * Last posted re-render, kept so that a newer layout request can cancel it while it is still
     * pending.
     */
    private RefreshTask refreshTask;

    public RichTextItemBase(boolean from) {
        super(from);
    }

    @Override
    public final void initViews(final Activity activity, View view) {
        cardContainer = (LinearLayout) view.findViewById(AppResources5.id.card_view_container);
        // A long press uses the shared longClickListener, while a tap opens the topic view for the
        // current message.
        cardContainer.setOnLongClickListener(longClickListener);
        cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyParams replyParams = new ReplyParams(currentMessage.conversation().conversationId(), TopicEmotionUtils.getTopicId(currentMessage));
                if (currentMessage != null) {
                    replyParams.messageId = currentMessage.messageId();
                    replyParams.senderId = currentMessage.senderId();
                    replyParams.conversation = currentMessage.conversation();
                    replyParams.message = currentMessage;
                }
                TopicNavigator.navToTopic(hostActivity, replyParams);
            }
        });
        richTextView = new RichTextView(activity);
        padding = Dimens2.cardPadding;
        cardContainer.setPadding(padding, padding, padding, padding);
        applyContainerBackground(view);
        // For example, a 600px maximum card width with 24px padding leaves 552px for the text.
        richTextWidth = Dimens2.maxCardWidth - padding * 2;
    }

    /**
     * 背景适配的接口，默认支持两边气泡，如果需要特殊处理，在子类中重载此函数即可
     */
    protected void applyContainerBackground(View view) {
        // Only layouts that contain ll_container get a bubble, chosen by sender side; others keep
        // their background.
        View v = view.findViewById(AppResources5.id.ll_container);
        if (v != null) {
            v.setBackgroundResource(BubbleBackground.getBubbleResource(isSender, false));
        }
    }

    @Override
    protected final void bindItem(final Activity activity, final Message message, int position) {
        // Subclass data is bound first, then the shared rich text rendering runs.
        bindMessage(activity, message);
        renderRichText(cardContainer, activity, message);
    }

    private void renderRichText(final LinearLayout container, final Activity activity, final Message message) {
        // Cleared first so the previous render disappears even when this message cannot be
        // rendered.
        container.removeAllViews();
        if (!MessageUtils.canRenderRichText(message)) {
            return;
        }
        ClickContext clickContext = new ClickContext(message);
        // This item fills all five callback roles; the ClickContext carries the message, which the
        // callbacks read back as clickContext.data.
        ParseContext parseContext = new ParseContext(clickContext, this,
                this,
                this,
                this,
                this
        );
        richTextView.setRichTextEnvInfo(parseContext);
        MessageContent.RichTextMessageContent messageContent = (MessageContent.RichTextMessageContent) message.messageContent();
        String text = messageContent.getPayloadV2();
        JSONObject payload = FastJsonUtils.parseObject(text);
        // Only the markdown part of the payload is rendered. A missing payload or markdown part is
        // logged with the raw text, and rendering continues with that null value.
        JSONObject mdText = RichTextUtils.findMarkdownText(payload);

        if (payload == null || mdText == null) {
            Logger4.log("RichTextV2", "payloadV2 = " + text);
        }
        richTextView.setRichTextData(mdText);
        richTextView.a(richTextWidth);
        richTextView.a();
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // A non-positive measured size is only logged; layout still goes ahead with it.
        if (richTextView.getRichTextMeasureWidth() <= 0 || richTextView.getRichTextMeasureHeight() <= 0) {
            Logger4.log("RichTextV2", "w = " + richTextView.getRichTextMeasureWidth() + ",h = " + richTextView.getRichTextMeasureHeight());
        }
        if (contentParams != null) {
            // The content view wraps its content so that the container's width set below decides
            // the bubble width.
            contentParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(contentParams);
        }
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        // With the mention switch on and shouldWidenLayout true, the container takes the full text
        // width; otherwise it shrinks to the measured text. With a 552px limit, 300px measured and
        // 24px padding, that gives 600px wide or 348px narrow.
        if (ImGrayUtil.isRichTextAtEnabled() && shouldWidenLayout(activity, message)) {
            containerParams.width = richTextWidth + padding * 2;
        } else {
            containerParams.width = richTextView.getRichTextMeasureWidth() + padding * 2;
        }
        richTextView.b();
        // Android refuses to add a view that still has a parent, so the reused view's previous
        // parent is emptied first.
        if (richTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) richTextView.getParent()).removeAllViews();
        }
        final int maxHeight = RichTextLimits.getMaxHeight();
        // Text at least maxHeight tall is clipped unless the user already expanded this message in
        // this activity.
        if (richTextView.getRichTextMeasureHeight() >= maxHeight && !isFullShown(activity, message)) {
            final FrameLayout moreContainer = new FrameLayout(activity);
            moreContainer.addView(richTextView, LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
            // The "more" bar is stacked over the clipped text in a FrameLayout, with a top
            // background chosen by sender side.
            View moreView = LayoutInflater.from(activity).inflate(AppResources5.layout.rich_text_v2_more_ly, moreContainer, false);
            moreView.findViewById(AppResources5.id.rich_text_more_top_bg).setBackgroundResource(BubbleBackground.getMoreBackgroundResource(isSender));
            moreContainer.addView(moreView);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof DingtalkBaseActivity) {
                        DingtalkBaseActivity ddActivity = (DingtalkBaseActivity) activity;
                        // Expanding records the message in a list stored on the activity, so later
                        // renders of it, including refreshes, skip the clip.
                        List<Message> fullShownList = (List<Message>) ddActivity.getProperty("rich_text_full_show");
                        if (fullShownList == null) {
                            fullShownList = new ArrayList<>();
                            ddActivity.setProperty("rich_text_full_show", fullShownList);
                        }
                        fullShownList.add(message);
                    }
                    // The clipped frame is removed and the text view is placed directly at its
                    // full measured height, with padding added to the container.
                    container.removeAllViews();
                    moreContainer.removeAllViews();
                    container.addView(richTextView, LinearLayout.LayoutParams.MATCH_PARENT, richTextView.getRichTextMeasureHeight());
                    ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                    containerParams.height = richTextView.getRichTextMeasureHeight() + padding * 2;
                    container.setLayoutParams(containerParams);
                }
            });
            // Clipped height is maxHeight plus the bar height minus its top background height: 800
            // + 120 - 60 = 860, and the container gets 860 plus twice the padding.
            int h = activity.getResources().getDimensionPixelOffset(AppResources5.dimen.rich_text_v2_more_ly_height)
                    - activity.getResources().getDimensionPixelOffset(AppResources5.dimen.rich_text_v2_more_top_bg_height) + maxHeight;
            container.addView(moreContainer, LinearLayout.LayoutParams.MATCH_PARENT, h);
            containerParams.height = h + padding * 2;
        } else {
            container.addView(richTextView, LinearLayout.LayoutParams.MATCH_PARENT, richTextView.getRichTextMeasureHeight());
            containerParams.height = richTextView.getRichTextMeasureHeight() + padding * 2;
        }
        container.setLayoutParams(containerParams);
    }

    /**
     * 是否布局扩宽计算
     */
    private boolean shouldWidenLayout(Activity activity, Message message) {
        // Widening needs a non-null rootView, isMentioned true, no exclusion from skipsWideLayout,
        // a permitted conversation, and ConversationUtils.u false for the current message's
        // conversation.
        return rootView != null && isMentioned() && !MessageUtils.skipsWideLayout(message) && ConversationPermissions.isAllowed(activity, message.conversation()) && !ConversationUtils.u(currentMessage.conversation());
    }

    /**
     * 是否被@
     */
    public final boolean isMentioned() {
        // True for a direct mention, a mention of everyone, or an at-mention that MessageUtils
        // finds in the message.
        return currentMessage != null && (currentMessage.isAt() || currentMessage.isAtAll() || MessageUtils.hasAtMention(currentMessage));
    }

    /**
     * 是否已经全部显示过了
     */
    private static boolean isFullShown(Activity activity, Message message) {
        // Activities other than DingtalkBaseActivity count as already expanded, so their long
        // messages are never clipped.
        if (!(activity instanceof DingtalkBaseActivity)) {
            return true;
        }
        DingtalkBaseActivity ddActivity = (DingtalkBaseActivity) activity;
        List<Message> fullShownList = (List<Message>) ddActivity.getProperty("rich_text_full_show");
        if (CollectionUtils6.isEmpty(fullShownList)) {
            return false;
        }
        // The lookup uses List.contains, so it matches via Message.equals against messages stored
        // when they were expanded.
        return fullShownList.contains(message);
    }

    @Override
    public long getUid() {
        return UserEngineInterface.getInstance().getCurrentUid();
    }

    @Override
    public void onClickUser(Context context, ClickContext clickContext, final String uid, final String name) {
        // Opens the profile URL built from uid in the common web view, hosted by hostActivity.
        String url = "dingtalk://dingtalkclient/page/profile?profile=" + uid;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(hostActivity, bundle);
    }

    @Override
    public void requestLayout(final ClickContext clickContext) {
        // Any pending refresh is cancelled first, so a burst of layout requests leads to one
        // re-render for the latest message.
        if (refreshTask != null) {
            MainHandler3.get().removeCallbacks(refreshTask);
        }
        refreshTask = new RefreshTask((Message) clickContext.data);
        MainHandler3.get().post(refreshTask);
    }

    @Override
    public void onClickLink(Context context, ClickContext clickContext, String url) {
        Bundle arg = new Bundle();
        arg.putString("url", url);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(hostActivity, arg);
    }

    @Override
    public void setTextViewParam(TextView textView) {
        textView.setLineSpacing(0, 1.1F);
    }

    @Override
    public int getRichTextDefaultTextSize() {
        return 17;
    }

    @Override
    public void onClickRichTextImage(final Context context, final ClickContext clickContext, final String originalUrl, final String url) {
        String smallUrl = null;
        // The small URL for the preview is passed only when the image pre-optimisation switch is
        // on; otherwise it stays null.
        if (ImGrayUtil.isRichTextImagePreOptEnabled()) {
            smallUrl = originalUrl;
        }
        // The newer preview receives the message, the tapped url and all image urls; the older
        // path below builds the photo list itself.
        if (ConfigCheck.isPreviewV2Enabled()) {
            ChatImagePreviewLauncher.openImagePreview(hostActivity, null, (Message) clickContext.data, url,
                    smallUrl, MessageConverter.getImageUrls((Message) clickContext.data));
        } else {
            PhotoObject[] photoObjects;
            Message message = (Message) clickContext.data;
            PhotoObject selectedObj;
            List<String> media = MessageConverter.getImageUrls(message);
            // When the message yields no image urls, a single entry built from the tapped url is
            // shown.
            if (CollectionUtils6.isEmpty(media)) {
                selectedObj = MessageConverter.toPhotoObject(message, url);
                selectedObj.smallUrl = smallUrl;
                MessageConverter.bindConversation(selectedObj, message.conversation());
                photoObjects = new PhotoObject[] {selectedObj};
            } else {
                photoObjects = new PhotoObject[media.size()];
                selectedObj = null;
                for (int i = 0; i < photoObjects.length; i++) {
                    String big = MediaUtils.toBigUrl(media.get(i));
                    PhotoObject photoObject = MessageConverter.toPhotoObject(message, big);
                    MessageConverter.bindConversation(photoObject, message.conversation());
                    photoObjects[i] = photoObject;
                    // The tapped image is found by comparing the tapped url with each big url, and
                    // only the match gets the small url.
                    if (url.equals(big)) {
                        photoObject.smallUrl = smallUrl;
                        selectedObj = photoObject;
                    }
                }
            }
            // If no big url equals the tapped one, the browser opens on the first image.
            PhotoObject selectedObject = selectedObj == null ? photoObjects[0] : selectedObj;

            final Bundle bundle = new Bundle();
            ChatImagePreviewLauncher.fillPreviewBundle(bundle, message, hostActivity, null);

            // With contacts available, the realm flag is loaded first, and the browser opens from
            // both the success and the failure callback. The flag is added only when success data
            // is non-null.
            if (ContactInterface.getInstance().hasContact()) {
                final PhotoObject[] finalPhotoObjects = photoObjects;
                final PhotoObject finalSelectedObject = selectedObject;
                ConversationLoader.loadRealmState(message.conversation(), new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            bundle.putBoolean("is_belong_realm", (Boolean) data);
                        }
                        MainModuleInterface.getInstance().openPhotoBrowser(RichTextItemBase.this.hostActivity, finalPhotoObjects, finalSelectedObject, true, bundle);
                    }
                    @Override
                    public void onException(String code, String reason) {
                        MainModuleInterface.getInstance().openPhotoBrowser(RichTextItemBase.this.hostActivity, finalPhotoObjects, finalSelectedObject, true, bundle);
                    }
                    @Override
                    public void onProgress(Object object, int progress) {
                        // ignore
                    }
                });
            } else {
                MainModuleInterface.getInstance().openPhotoBrowser(hostActivity, photoObjects, selectedObject, true, bundle);
            }
        }
    }

    @Override
    public int calculationTextHeight(int width, CharSequence charSequence) {
        // Measured on a fresh view with the displayed line spacing and no line limit, so the
        // height covers every line.
        DDMeasureTextView textView = new DDMeasureTextView(getActivity());
        setTextViewParam(textView);
        textView.setMaxLines(Integer.MAX_VALUE);
        return RichTextUtils.measureHeight(textView, width, charSequence);
    }

    @Override
    public int calculationTextSingLineWidth(CharSequence charSequence) {
        // Unlike the height measurement, this view does not get setTextViewParam, so it keeps the
        // default line spacing.
        DDMeasureTextView textView = new DDMeasureTextView(getActivity());
        textView.setMaxLines(Integer.MAX_VALUE);
        return RichTextUtils.measureWidth(textView, charSequence);
    }

    @Override
    public SpannableString handleEmotions(CharSequence charSequence, float size) {
        return IMInterface.getInstance().parseEmotions(Doraemon.getContext(),
                charSequence,
                size, true, false);
    }

    @Override
    public boolean isShowReadStatus(ClickContext clickContext, String publicId, String openId) {
        // openId is parsed as a number, with -1 if it cannot be parsed. The value 10 hides the
        // status; otherwise it is shown only on messages this user sent.
        long unReadCount = NumberUtils.parseLong(openId, -1L);
        if (unReadCount == 10L) {
            return false;
        }
        return isSender;
    }

    @Override
    public boolean isRead(ClickContext clickContext, String publicId, String openId) {
        Object object = clickContext.data;
        // Anything that cannot be checked counts as read: data that is not a message, an empty
        // status list, or no entry for this openId.
        if (!(object instanceof Message)) {
            return true;
        }
        Message message = (Message) object;
        List<AtMeStatusObject> atStatusObjects = message.atStatusObjects();
        if (CollectionUtils6.isEmpty(atStatusObjects)) {
            return true;
        }
        for (AtMeStatusObject statusObject : atStatusObjects) {
            if (statusObject.openId == NumberUtils.parseLong(openId, -1L)) {
                // An unread entry still counts as read when AuthLevelDrawables.isAuthorized
                // approves that user's profile.
                boolean isRead = statusObject.readStatus == Message.ReadStatus.READ.typeValue();
                if (!isRead && AuthLevelDrawables.isAuthorized(ContactInterface.getInstance().getUserProfile(statusObject.openId))) {
                    isRead = true;
                }
                return isRead;
            }
        }
        return true;
    }

    @Override
    public boolean isIgnoreAtSpan() {
        // Mention spans are ignored only when the gray switch is on and MessageUtils also says to
        // ignore them for the current message.
        if (!ImGrayUtil.isRichTextV2AtOptEnabled()) {
            return false;
        }
        if (MessageUtils.shouldIgnoreAtSpan(currentMessage)) {
            return true;
        }
        return false;
    }

    @Override
    public int getRichTextImageDefaultTopMargin() {
        return 4;
    }

    @Override
    public int getRichTextImageDefaultBottomMargin() {
        return 4;
    }

    /**
     * 绑定自己的数据
     */
    protected abstract void bindMessage(final Activity activity, final Message message);

    /**
     * Deferred re-render posted to the main handler by requestLayout.
     */
    final class RefreshTask implements Runnable {

        private Message message;

        RefreshTask(Message message) {
            this.message = message;
        }

        @Override
        public final void run() {
            // Reference comparison: if the row has been bound to another message since the post,
            // the stale task does nothing instead of overwriting it.
            if (message != currentMessage) {
                return;
            }
            renderRichText(cardContainer, RichTextItemBase.this.hostActivity, message);
        }
    }
}
