/*
 * Renders rich text messages natively with a RichTextView instead of the card when a switch read
 * at construction enables it and the message is a rich text card; otherwise the superclass card
 * path runs. The holder passes itself to the rich text view as its text, link, at, image and
 * layout callback, so it measures text, parses emotions, opens links and images, and schedules
 * relayouts. renderRichText parses the second payload, measures it against the screen width minus
 * padding, and shows it at full height or folds it under a more bar. Messages the user expanded
 * are kept in a list stored as an activity property, so later binds show them unfolded.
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
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

public final class RichTextV2ViewHolder extends RichTextCardViewHolder implements ITextCallback,
                                                                                  ILinkCallback, IAtCallback, IImageCallback, ILayoutCallback {

    private RichTextView richTextView;
    private LinearLayout richTextContainer = null;
    private int richTextWidth;
    private int richTextPadding;
    private RelayoutTask relayoutTask;
    private boolean initialized = false;
    private boolean richTextEnabled;

    public RichTextV2ViewHolder(Activity activity) {
        super(activity);
        // Read once per holder, so a switch change applies only to holders created afterwards.
        richTextEnabled = ImGrayUtil.isMergeForwardRichTextV2RenderEnabled();
    }

    @Override
    public void onClickRichTextImage(Context context, ClickContext clickContext, String smallUrl, String originUrl) {
        List<String> picList = MessageConverter.getImageUrls((Message)clickContext.data);
        PhotoObject targetPic = null;
        PhotoObject[] photoObjects;
        if (CollectionUtils6.isEmpty(picList)) {
            targetPic = createPhotoObject(0, originUrl);
            targetPic.smallUrl = smallUrl;
            photoObjects = new PhotoObject[]{targetPic};
        } else {
            int size = picList.size();
            photoObjects = new PhotoObject[size];
            for (int i = 0; i < size; ++i) {
                String url = MediaUtils.toImageUrl(picList.get(i));
                PhotoObject photoObject = createPhotoObject(-i, url);
                photoObjects[i] = photoObject;
                if (originUrl.equals(url)) {
                    //match origin size
                    targetPic = photoObject;
                    targetPic.smallUrl = smallUrl;
                }
            }
        }
        if (targetPic == null) {
            targetPic = photoObjects[0];
        }
        Bundle bundle = new Bundle();
        // The viewer opens with its list button hidden and swipe to dismiss on.
        bundle.putBoolean("hide_list_button", true);
        bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
        MainModuleInterface.getInstance().showPhotoBrowser(activity, photoObjects, targetPic, true, bundle);
    }

    /**
     * URL and original URL get the same value, and picFlag is always 1.
     */
    private static PhotoObject createPhotoObject(int id, String url){
        PhotoObject photoObject = new PhotoObject();
        photoObject.id = id;
        photoObject.url = url;
        photoObject.originUrl = url;
        photoObject.picFlag = 1;
        return photoObject;
    }

    @Override
    public void setTextViewParam(TextView textView) {
        // calculationTextHeight applies this same spacing before it measures.
        textView.setLineSpacing(0, 1.1f);
    }

    @Override
    public long getUid() {
        return UserEngineInterface.getInstance().getCurrentUid();
    }

    @Override
    public void onClickLink(Context aContext, ClickContext aClickContext, String aUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", aUrl);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
    }

    /**
     * Taps on users do nothing.
     */
    @Override
    public void onClickUser(Context aContext, ClickContext aClickContext, String aUserId,
                            String aNick) {
    }

    @Override
    public int calculationTextHeight(int aWidth, CharSequence aText) {
        // Each measurement uses a new view with line spacing applied and no line limit, measured
        // at the given width.
        DDMeasureTextView timeView = new DDMeasureTextView(activity);
        setTextViewParam(timeView);
        timeView.setMaxLines(Integer.MAX_VALUE);
        return RichTextUtils.measureHeight(timeView, aWidth, aText);
    }

    @Override
    public int calculationTextSingLineWidth(CharSequence aText) {
        // Measures the unwrapped width on a new view, without the line spacing change.
        DDMeasureTextView timeView = new DDMeasureTextView(activity);
        timeView.setMaxLines(Integer.MAX_VALUE);
        return RichTextUtils.measureWidth(timeView, aText);
    }

    @Override
    public int getRichTextDefaultTextSize() {
        return 17;
    }

    @Override
    public int getRichTextImageDefaultTopMargin() {
        return 4;
    }

    @Override
    public int getRichTextImageDefaultBottomMargin() {
        return 4;
    }

    @Override
    public boolean isRead(ClickContext clickContext, String msgId, String openConversationId) {
        // Read state is never reported and never shown for these messages.
        return false;
    }

    @Override
    public boolean isShowReadStatus(ClickContext clickContext, String msgId, String openConversationId) {
        return false;
    }

    @Override
    public boolean isIgnoreAtSpan() {
        // At spans are ignored, in line with the empty onClickUser.
        return true;
    }

    @Override
    public SpannableString handleEmotions(CharSequence aText, float aTextSize) {
        // Emotion parsing uses the global Doraemon context, not the activity.
        return IMInterface.getInstance().parseEmotions(Doraemon.getContext(), aText, aTextSize, true, false);
    }

    @Override
    public void requestLayout(ClickContext clickContext) {
        // A pending relayout is cancelled before a new one is posted, so several requests before
        // the main thread runs the task cause one render.
        if (relayoutTask != null) {
            MainHandler3.getInstance().removeCallbacks(relayoutTask);
        }
        relayoutTask = new RelayoutTask((Message)clickContext.data);
        MainHandler3.getInstance().post(relayoutTask);
    }

    @Override
    protected void bindView(View parent, boolean recycled) {
        // Falls back to the superclass card binding when the native path is off or the message is
        // not a rich text card.
        if (!richTextEnabled
            || !Dimens2.isRichTextCard(chatItem.message)){
            super.bindView(parent, recycled);
            return;
        }
        // Runs once per holder; the view and width are set up only when activity, parent and
        // itemView are all present.
        if (!initialized) {
                Activity activity = this.activity;
                View itemView = this.itemView;
                if (activity != null && parent != null && itemView != null) {
                    richTextContainer = (LinearLayout) itemView.findViewById(AppResources5.Id.card_view_container);
                    richTextView = new RichTextView(activity);
                    richTextPadding = Dimens2.cardPadding;
                    richTextContainer.setPadding(richTextPadding, richTextPadding
                            , richTextPadding, richTextPadding);
                    // Example: a 1080 px screen with 24 px padding leaves 1032 px for the text.
                    richTextWidth = Dimens2.screenWidth - (richTextPadding * 2);
                }
            initialized = true;
        }
        if (this.itemView != null) {
            // Renders on every bind into the container found during setup.
            renderRichText(richTextContainer, activity, chatItem.message);
        }
    }

    private void renderRichText(final LinearLayout container, final Activity activity, final Message message) {
        // The previous render is cleared first; an invalid message leaves the container empty.
        container.removeAllViews();
        if(!MessageUtils.isRichTextValid(message)){
            return;
        }
        //render rich text
        final ClickContext clickContext = new ClickContext(message);

        // The holder fills all five callback slots of the parse context.
        ParseContext<Message> parseContext = new ParseContext<Message>(clickContext,
                                                                                 this,
                                                                                 this, this,
                                                                                 this, this);
        richTextView.setRichTextEnvInfo(parseContext);
        final MessageContent.RichTextMessageContent richTextMessageContent =
                (MessageContent.RichTextMessageContent) message.messageContent();
        String payloadV2 = richTextMessageContent.getPayloadV2();
        JSONObject payload = FastJsonUtils.parseObject(payloadV2);
        JSONObject markdownText = RichTextUtils.findMarkdownText(payload);
        // A missing payload or markdown block is only logged; rendering goes on with what was
        // found.
        if (null == payload || null == markdownText){
            Logger4.info("ChatDetailRichTextV2", "payloadV2 = " + payloadV2);
        }
        richTextView.setRichTextData(markdownText);
        // The text is measured wrapped to richTextWidth and then as a single line; a non-positive
        // result is only logged.
        richTextView.measureWithWidth(richTextWidth);
        richTextView.measureSingleLine();
        ViewGroup.LayoutParams bubbleLp = itemView.getLayoutParams();
        if (richTextView.getRichTextMeasureWidth() <= 0 || richTextView.getRichTextMeasureHeight() <= 0){
            Logger4.info("ChatDetailRichTextV2", "w = " + richTextView.getRichTextMeasureWidth()
                    + ",h = " + richTextView.getRichTextMeasureHeight());
        }
        // The row bubble wraps its content, and the container is as wide as the measured text plus
        // padding on both sides.
        if(bubbleLp != null){
            bubbleLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(bubbleLp);
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = richTextView.getRichTextMeasureWidth() + 2 * richTextPadding;
        richTextView.refresh();
        // A view can have only one parent, so the rich text view is taken out of the container or
        // fold frame of an earlier render before it is added again; removeAllViews clears that old
        // parent.
        if(richTextView.getParent() instanceof ViewGroup){
            ViewGroup oldSuperView = (ViewGroup) richTextView.getParent();
            oldSuperView.removeAllViews();
        }

        // Text shorter than the collapsed limit, or a message already expanded in this activity,
        // is shown at its full measured height; anything else is folded.
        final int maxHeight = RichTextLimits.getMaxCollapsedHeight();
        if(richTextView.getRichTextMeasureHeight() < maxHeight
                || isFullShow(activity, message)){
            container.addView(richTextView, ViewGroup.LayoutParams.MATCH_PARENT, richTextView.getRichTextMeasureHeight());
            lp.height = richTextView.getRichTextMeasureHeight() + 2 * richTextPadding;
        }else{
            //fold
            final FrameLayout layout = new FrameLayout(activity);
            layout.addView(richTextView, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
            final View moreView = LayoutInflater.from(activity).inflate(AppResources5.Layout.rich_text_v2_more_ly, layout, false);
            moreView.findViewById(AppResources5.Id.rich_text_more_top_bg).setBackgroundResource(BubbleBackground.getBackgroundRes(false));
            layout.addView(moreView);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording the message makes isFullShow true for it on later binds and
                    // relayouts; the list is created on first use and shared through the activity
                    // property.
                    if (activity instanceof DingtalkBaseActivity){
                        DingtalkBaseActivity baseActivity = (DingtalkBaseActivity) activity;
                        List<Message> fullShowMessages = (List<Message>)baseActivity.getProperty("chat_detail_rich_text_full_show");
                        if (null == fullShowMessages){
                            fullShowMessages = new ArrayList<Message>();
                            baseActivity.setProperty("chat_detail_rich_text_full_show", fullShowMessages);
                        }
                        fullShowMessages.add(message);
                    }
                    // Moves the text out of the fold frame into the container at its full measured
                    // height.
                    container.removeAllViews();
                    layout.removeAllViews();
                    container.addView(richTextView, ViewGroup.LayoutParams.MATCH_PARENT, richTextView.getRichTextMeasureHeight());
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    lp.height = richTextView.getRichTextMeasureHeight()  + 2 * richTextPadding;
                    container.setLayoutParams(lp);

                }
            });
            // The fold height is maxHeight plus the more bar minus its top background. Example: a
            // 40 px bar, a 12 px top background and maxHeight 300 give 328, and the container gets
            // 328 plus twice the padding.
            int height = activity.getResources().getDimensionPixelOffset(AppResources5.Dimen.rich_text_v2_more_ly_height)
                    - activity.getResources().getDimensionPixelOffset(AppResources5.Dimen.rich_text_v2_more_top_bg_height) + maxHeight;
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.height = height + 2 * richTextPadding;
        }
        container.setLayoutParams(lp);
    }

    private static boolean isFullShow(Activity activity, Message message) {
        // Outside a DingtalkBaseActivity there is no place to keep the list, so text is always
        // shown in full there.
        if(!(activity instanceof DingtalkBaseActivity)){
            return true;
        }
        List<Message> fullShowMessages = (List<Message>) ((DingtalkBaseActivity) activity).getProperty("chat_detail_rich_text_full_show");
        if(CollectionUtils6.isEmpty(fullShowMessages)){
            return false;
        }
        // Membership uses the list's contains, so it depends on how Message defines equality.
        return fullShowMessages.contains(message);
    }

    /**
     * Posted on the main handler by requestLayout.
     */
    final class RelayoutTask implements Runnable{
        private Message message;

        RelayoutTask(Message message){
            this.message = message;
        }
        @Override
        public void run() {
            // Renders only when the holder still shows the same message instance, so a task queued
            // before the holder was rebound does nothing.
            if(message == chatItem.message){
                renderRichText(richTextContainer, activity, message);
            }
        }
    }
}
