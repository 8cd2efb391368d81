/*
 * Draws a chat bubble that replies to another message. The quoted source sits on top as text, a
 * link, an image, a space file, a video or a voice clip, and the reply text sits below it.
 * initViews looks up the views once and installs touch listeners. Those listeners forward events
 * to gesture detectors, which bindItem creates the first time it receives a non-null activity.
 * bindItem turns the source message into a ReplyContent through parseReplyContent,
 * parseQuoteWithSource and buildQuoteContent, fills the quote and reply views, then calls the
 * subclass hook onBindContent and binds the optional service card. Taps on the quote are routed to
 * image, file or video previews, links, merged records, topic pages or the source message itself,
 * depending on what the ReplyContent of the latest bind holds. The static parse methods need no
 * holder, so other code can build a ReplyContent for any message.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkbase.models.dos.oa.OADo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.android.dingtalkbase.widgets.voice.EncryptVoicePlayerView;
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayer;
import com.alibaba.android.dingtalkbase.widgets.voice.VoicePlayerView;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.impls.DetailPhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;
import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;
import com.alibaba.android.dingtalkim.views.InterceptableLinearLayout;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder3;
import unnamed.AppResources4;
import unnamed.AtSelectionLauncher;
import unnamed.AudioKeyBuilder;
import unnamed.AuthLevelDrawables;
import unnamed.BaseChatItem;
import unnamed.ChatConnectionState;
import unnamed.DecryptStateChecker;
import unnamed.CountFormatter;
import unnamed.ThemeUtils;
import unnamed.EncryptedMsgChecker;
import unnamed.FeatureSwitch4;
import unnamed.FileCopyUtils;
import unnamed.FileInfoDo;
import unnamed.ImGrayUtil;
import unnamed.ImSwitchUtils;
import unnamed.ImUtUtils;
import unnamed.ImageCacheRecorder;
import unnamed.ImageContentParser;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.Logger4;
import unnamed.MarkdownViewFactory;
import unnamed.MenuConfigLoader;
import unnamed.MentionFormatter;
import unnamed.MessageConverter;
import unnamed.MessageExtras;
import unnamed.MessageJumper;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils;
import unnamed.MediaUrls;
import unnamed.MessageTitles;
import unnamed.MessageUtils;
import unnamed.PartialReplyHelper;
import unnamed.PartialReplyManager;
import unnamed.PreviewLauncher;
import unnamed.ReplyParams;
import unnamed.ReplyTouchHelper;
import unnamed.ResourceUtils4;
import unnamed.ServiceCardBinder;
import unnamed.ServiceCardHelper;
import unnamed.StringUtils2;
import unnamed.SwipeObjects;
import unnamed.TKBaseResources;
import unnamed.TextLinkMovement;
import unnamed.TextSizer;
import unnamed.TopicEmotionUtils;
import unnamed.TopicNavigator;
import unnamed.TrackInfo;
import unnamed.TrackInfoUtil;
import unnamed.TrackerManager;
import unnamed.UrlUtils;
import unnamed.VideoContentParser;
import unnamed.VideoDownloader;
import unnamed.VideoOpener;

/**
 * Subclasses provide the layout-specific parts through initLayout, onBindContent and onTouchDown,
 * while initViews and bindItem stay final. The fields currentMessage, context, contentView and
 * itemView are inherited and are read throughout without being set here.
 */
public abstract class BaseReplyMsgViewHolder extends BaseChatItem {
    /**
     * Read once from the gray switch when the holder is built, so a later change of the switch
     * does not affect holders that already exist.
     */
    protected final boolean isLegacyMode;
    /**
     * Captured in initViews before any touch handling, so restoreBackground can put back the
     * layout's own background after onTouchDown has changed it.
     */
    private Drawable originalBackground;
    /**
     * Created in initViews around replyText and given the reply touch listener; bindItem calls
     * bindMenu on it for every message.
     */
    private ReplyTouchHelper replyMenuHelper;

    /**
     * Falls back to contentView itself when the layout has no dedicated container view.
     */
    protected View replyContainer;
    /**
     * Placeholder values; initViews replaces both with TextSizer.getScaledSize of the same base
     * sizes, 24 and 13.
     */
    private float replyTextSize = 24;
    private float quoteTextSize = 13;

    protected InterceptableLinearLayout contentLayout;
    protected View quoteArea;
    protected TextView quoteText;
    protected TextView sendNickText;
    protected ImageView quoteImage;
    protected TextView replyText;
    protected View videoLayout;
    protected ImageView videoImage;
    protected TextView videoSizeText;
    protected TextView videoDurationText;
    /**
     * Set again by every bind that carries reply content, possibly to null. The quote gesture
     * listener reads it, so a tap always acts on the message bound most recently.
     */
    protected ReplyContent replyContent;
    /**
     * Taken from the Doraemon "IMAGE" artifact in initViews; the image and video paths in bindItem
     * check it for null before loading.
     */
    protected ImageMagician imageMagician;
    protected View replyLayout;
    protected View replyTextLayout;
    protected View dividerLine;
    protected View replyEmotionLayout;
    /**
     * Built only once per holder; the null check keeps a second initViews call from creating
     * another instance.
     */
    private View.OnTouchListener quoteTouchListener;

    /**
     * Returns null in this code, so any caller has to handle the absence of a plugin.
     */
    @Nullable
    public static QuoteContentParserPlugin getQuoteContentParserPlugin() {
        return null;
    }

    /**
     * Hook that maps a message to the ReplyContent shown in its quote area.
     */
    public interface QuoteContentParserPlugin {
        ReplyContent parseQuoteContent(Message message);
    }

    /**
     * isSend is handed to the base item unchanged; the gray switch is sampled here for the
     * lifetime of the holder.
     */
    public BaseReplyMsgViewHolder(boolean isSend) {
        super(isSend);
        this.isLegacyMode = ImGrayUtil.isAndMessageAtStatusOptimizeEnabled();
    }

    /**
     * Lookup order matters: views are found first, then text sizes are scaled and listeners
     * installed, and initLayout runs last so subclasses see every field filled in. The layout must
     * contain the quote area and the reply text view, because both get listeners without a null
     * check.
     */
    @Override
    protected final void initViews(Activity activity, View chatItemView){
        // find common views
        replyContainer = contentView.findViewById(TKBaseResources.id.ll_reply_content_container);
        if (replyContainer == null) {
            replyContainer = contentView;
        }
        contentLayout = (InterceptableLinearLayout) contentView.findViewById(TKBaseResources.id.ll_reply_content);

        quoteArea = contentView.findViewById(TKBaseResources.id.ll_quote_area);

        sendNickText = (TextView) contentView.findViewById(TKBaseResources.id.tv_send_nick);
        quoteText = (TextView) contentView.findViewById(TKBaseResources.id.tv_quote_text);
        quoteTranslationText = (TextView) contentView.findViewById(TKBaseResources.id.tv_quote_translation_text);
        quoteImage = (ImageView) contentView.findViewById(TKBaseResources.id.iv_quote_img);
        replyText = (TextView) contentView.findViewById(TKBaseResources.id.tv_reply_text);

        videoLayout = contentView.findViewById(TKBaseResources.id.layout_video);
        videoImage = (ImageView) contentView.findViewById(TKBaseResources.id.video_img);
        videoSizeText = (TextView) contentView.findViewById(TKBaseResources.id.video_size);
        videoDurationText = (TextView) contentView.findViewById(TKBaseResources.id.video_duration);
        // Taken before any listener can run, so it holds the unpressed background.
        originalBackground = contentView.getBackground();

        // The voice and translation views may be absent from a layout; bindItem checks them for
        // null before the voice branch uses them.
        voicePlayerView = (VoicePlayerView) contentView.findViewById(TKBaseResources.id.voice_play_view);
        encryptVoicePlayerView = (EncryptVoicePlayerView)contentView.findViewById(TKBaseResources.id.encrypt_voice_play_view);
        dividerLineView = contentView.findViewById(TKBaseResources.id.chatting_divide_line_v);
        translateTextView = (TextView) contentView.findViewById(TKBaseResources.id.chatting_content_translate_tv);
        voicePlayerContainer = contentView.findViewById(TKBaseResources.id.voice_play_view_container);

	    // find inc views
        replyLayout = chatItemView.findViewById(TKBaseResources.id.layout_reply);
        replyTextLayout = chatItemView.findViewById(TKBaseResources.id.rl_reply_text);
        dividerLine = chatItemView.findViewById(TKBaseResources.id.divider_line);
	    replyEmotionLayout = chatItemView.findViewById(TKBaseResources.id.ll_reply_emotion);

        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable instead; the image loaded later draws over this default.
        if (quoteImage != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            quoteImage.setBackground(MarkdownViewFactory.defaultImageDrawable);
        } else if (quoteImage != null) {
            quoteImage.setBackgroundDrawable(MarkdownViewFactory.defaultImageDrawable);
        }

        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        // Sizes are scaled from the base values of 24 and 13 against each view; bindItem passes
        // the results to TextSizer.applyText and bindMenu.
        replyTextSize = TextSizer.getScaledSize(replyText, 24);
        quoteTextSize = TextSizer.getScaledSize(quoteText, 13);

        // config ReplyMenuHelper
        replyMenuHelper = new ReplyTouchHelper(activity, chatItemView, replyText, true);
        // config common listeners
        if (quoteTouchListener == null) {
            quoteTouchListener = new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // Every event gets the press feedback first: ACTION_DOWN lets the subclass
                    // react, and ACTION_UP or ACTION_CANCEL put the original background back. Only
                    // after that is the event handed to the detector.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            restoreBackground();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            onTouchDown();
                            break;
                    }
                    // The detector stays null until bindItem has run with a non-null activity.
                    // Returning false until then lets the event go on to normal view handling.
                    if (quoteGestureDetector != null) {
                        return quoteGestureDetector.onTouchEvent(event);
                    }
                    return false;
                }
            };
        }
        quoteArea.setOnTouchListener(quoteTouchListener);

        if (replyTextTouchListener == null) {
            replyTextTouchListener = new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Same press feedback as on the quote area, but this detector reacts only to a
                    // double tap, so replyText keeps its own link and long-click behaviour.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            BaseReplyMsgViewHolder.this.restoreBackground();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            onTouchDown();
                            break;
                    }
                    // The reply listener does not override onDown, so the detector usually returns
                    // false. The event then reaches replyText's own handling, such as the
                    // long-click selection below.
                    if (replyGestureDetector != null) {
                        return replyGestureDetector.onTouchEvent(event);
                    }
                    return false;
                }
            };
        }
        replyText.setOnTouchListener(replyTextTouchListener);
        // A long press on the reply text starts a text selection tinted with the theme's selection
        // colour: the dark-theme colour when the theme is dark, a blue otherwise. The return value
        // of createSelection decides whether the long click counts as handled.
        replyText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int highColor = ResourceUtils4.getColor(ThemeUtils.isDarkTheme()
                        ? TKBaseResources.color.text_select_bg_dark
                        : TKBaseResources.color.ui_common_blue3_color);
                return ChatConnectionState.getInstance().createSelection(replyText, currentMessage, highColor);
            }
        });
        // The menu helper gets the same listener instance that is installed on replyText.
        replyMenuHelper.touchListener = replyTextTouchListener;

        // Runs after every common view and listener is ready, so subclass layout code can rely on
        // them.
        initLayout(chatItemView);
    }

    /**
     * The result is used as the onPreDraw return value. Returning false cancels the current frame,
     * so the shortened text is drawn on the next one, while returning true lets the frame draw
     * unchanged. A maxLine of 1 or less skips clipping. Example: maxLine 3 with 5 laid-out lines
     * takes the end offset of the third line, keeps everything before the last character of that
     * line and adds an ellipsis. The clipped text is stored in the message's memory cache so later
     * binds can skip the layout pass.
     */
    private boolean clipQuoteText(int maxLine, Message curMsg) {
        if (maxLine <= 1) {
            return true;
        }
        if (quoteText.getLineCount() > maxLine) {
            CharSequence spannable = quoteText.getText();
            int end = quoteText.getLayout().getLineEnd(maxLine - 1);
            // Joining the subsequence with a String gives a plain String, so spans in the original
            // text are not kept in the clipped version.
            spannable = spannable.subSequence(0, end - 1) + "\u2026";
            quoteText.setText(spannable);
            curMsg.putMemoryCache("msg_merory_key_reply_partial_source_text", spannable);
            return false;
        }
        return true;
    }

    /**
     * Found in initViews and sized together with quoteText in bindItem; it shows
     * replyContent.originalText.
     */
    protected TextView quoteTranslationText;
    /**
     * Set on each bind from TopicEmotionUtils.isNotTopicConversation. It picks 12sp or 14sp quote
     * text, decides whether the whitelist styling applies, and enables the topic-navigation tap.
     */
    protected boolean isSpecialConversation;

    /**
     * True only when all of these hold: the message is quote-eligible, a reply config is loaded,
     * the source content type is positive and not 1500, and the type's decimal string is in the
     * whitelist. Example: a source of type 1 with a whitelist of "1" and "2" gives true. A missing
     * source leaves the type at -1 and gives false, and type 1500 gives false even when it is
     * listed.
     */
    private boolean isQuoteWhiteListed() {
        if (!MessageUtils.isQuoteEligible(this.currentMessage)) {
            return false;
        }

        ReplyCfgModel replyCfgModel = MenuConfigLoader.getReplyConfig();
        if (replyCfgModel == null) {
            return false;
        }

        int contentType = -1;
        MessageContent curMsgContent = currentMessage.messageContent();
        if (curMsgContent instanceof MessageContent.ReplyMessageContent) {
            Message source = ((MessageContent.ReplyMessageContent) curMsgContent).getSourceMessage();
            if (source != null && source.messageContent() != null) {
                contentType = source.messageContent().type();
            }
        }

        return contentType > 0 && contentType != 1500 &&
                replyCfgModel.whiteList != null && replyCfgModel.whiteList.contains(String.valueOf(contentType));
    }

    /**
     * A null view is skipped and empty text hides the view. Whitelisted text is rendered through
     * TextSizer with the given flags. Other text is set as it is, so the link colour span added by
     * bindItem stays, and it gets no movement method.
     */
    private void setQuoteText(TextView view, CharSequence text, Message msg, boolean isWhite, int mdFlags) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (isWhite) {
            // Partial-reply clipping applies only to quoteText, and only when the holder's
            // partial-reply switch is on.
            if (isPartialReplyEnabled && view == quoteText) {
                CharSequence cacheText = (CharSequence) currentMessage.getMemoryCache("msg_merory_key_reply_partial_source_text");
                // On a cache miss, the line count is only known after layout, so clipping waits
                // for the next pre-draw pass. The listener removes itself first so it runs only
                // once per bind. It watches quoteText, the only view that takes this path.
                if (cacheText == null) {
                    // On a cache miss, the line count is only known after layout, so clipping
                    // waits for the next pre-draw pass. The listener removes itself first so it
                    // runs only once per bind. It watches quoteText, the only view that takes
                    // this path.
                    quoteText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            quoteText.getViewTreeObserver().removeOnPreDrawListener(this);
                            return clipQuoteText(quoteText.getMaxLines(), currentMessage);
                        }
                    });
                } else {
                    // Cached clipped text from an earlier bind is used directly, so no layout pass
                    // is needed.
                    text = cacheText;
                }
            }

            TextSizer.applyText(context, msg, view, text, quoteTextSize, true, mdFlags);
            // setMovementMethod turns clickable and long-clickable back on for a TextView, so both
            // are cleared afterwards. That leaves taps to the quote area's gesture detector.
            view.setMovementMethod(TextLinkMovement.create());
            view.setClickable(false);
            view.setLongClickable(false);
        } else {
            view.setText(text);
            view.setMovementMethod(null);
        }
    }

    /**
     * Receives the whole item view; called at the end of initViews.
     */
    protected abstract void initLayout(View var1);

    /**
     * Called on every bind after the reply and quote views are filled and before the service card
     * is bound, even when the activity or message is null.
     */
    protected abstract void onBindContent(Activity var1, Message var2);

    /**
     * Called on each ACTION_DOWN on the quote area or the reply text, before the event reaches the
     * gesture detectors.
     */
    protected abstract void onTouchDown();

    /**
     * Called on ACTION_UP and ACTION_CANCEL from both touch listeners; subclasses may override it.
     */
    protected void restoreBackground() {
        contentView.setBackgroundDrawable(originalBackground);
    }

    /**
     * Computed once when the class loads, so the application context in AppContextHolder3 must be
     * set before this class is first used.
     */
    public final static int linkColor = AppContextHolder3.getInstance().getContext().getResources().getColor(TKBaseResources.color.ui_common_blue1_color);

    /**
     * Sampled once per holder, while several static paths read ImGrayUtil.isReplyPartOfTextEnabled
     * on every call, so the two can differ if the switch changes while the holder is alive.
     */
    private final boolean isPartialReplyEnabled = ImGrayUtil.isReplyPartOfTextEnabled();
    private final GestureDetector.SimpleOnGestureListener quoteGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true here makes the quote touch listener consume ACTION_DOWN, so the quote
        // area receives the rest of the gesture and the detector can report taps, double taps and
        // long presses.
        public boolean onDown(MotionEvent e) {
            return true;
        }

        // Waiting for a confirmed single tap keeps a double tap, which opens the source, from also
        // firing one of these actions. The first matching case wins, in this order: image or file
        // thumbnail, video, link text, merged record, topic area.
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if (replyContent == null) {
                return false;
            }

            // Image and space-file quotes react only when the touch falls inside quoteImage. Image
            // taps report the image URL, and file taps build their own track info.
            if ((replyContent.imageContent != null || replyContent.spaceFile != null) && isTouchInside(e, quoteImage)) {
                onQuoteImageClick(BaseReplyMsgViewHolder.this);
                if (replyContent.imageContent != null) {
                    TrackInfoUtil.trackReplyMessage(context, replyContent.imageContent.url, currentMessage);
                } else if (replyContent.spaceFile != null) {
                    Activity activity = context;
                    SpaceDo spaceFile = replyContent.spaceFile;
                    Message message = currentMessage;
                    if (spaceFile != null && message != null) {
                        TrackInfo trackInfo = new TrackInfo();
                        if (message.conversation() != null) {
                            trackInfo.conversationId = message.conversation().conversationId();
                        }
                        // only encrypted messages are tracked
                        if (EncryptedMsgChecker.isEncryptedMessage(message)) {
                            trackInfo.putParam("is_encrypt", "true");
                            trackInfo.putParam("mid", String.valueOf(message.messageId()));
                            trackInfo.type = 31001;
                            trackInfo.url = spaceFile.fileId;
                            trackInfo.iconUrl = TrackInfoUtil.getFileIconName(spaceFile);
                            trackInfo.putParam("size", String.valueOf(spaceFile.fileSize)).title = spaceFile.fileName;
                            Logger4.logParts("TrackInfoUtil", new String[]{"track info, reply path:", spaceFile.fileId});
                            TrackInterface.getInterfaceImpl().push(activity, trackInfo);
                        }
                    }
                } else {
                    Logger4.debug("BaseReplyMsgViewHolder", "quote image info is null.");
                }
            } else if (replyContent.videoContent != null && isTouchInside(e, videoLayout)) {
                onQuoteVideoClick(BaseReplyMsgViewHolder.this);
            } else if (!TextUtils.isEmpty(replyContent.url) && isTouchInside(e, quoteText) && !isQuoteWhiteListed()) {
                openQuoteLink(BaseReplyMsgViewHolder.this, replyContent.url);
                // The URL click is tracked only when the message has a conversation, since the
                // conversation id is part of the record.
                if (currentMessage.conversation() != null) {
                    TrackInfoUtil.trackUrl(context, replyContent.url, currentMessage.conversation().conversationId(),
                            currentMessage.messageId());
                }
            } else if (replyContent.isMergedRecord && isTouchInside(e, quoteText)) {
                openQuoteCombine(BaseReplyMsgViewHolder.this);
            } else if (isSpecialConversation && !ConversationUtils.isRestrictedGroup(currentMessage.conversation())
                    && replyContent.referenceId != 0 && isTouchInside(e, quoteArea)) {
                // The parameters carry the conversation id and topic id, plus the current
                // message's id as startTime and its creation time as endTime.
                ReplyParams replyParams = new ReplyParams(MessageUtils.getConversationId(currentMessage),
                        replyContent.referenceId);
                if (currentMessage != null) {
                    replyParams.conversation = currentMessage.conversation();
                    replyParams.startTime = currentMessage.messageId();
                    replyParams.endTime = currentMessage.createdAt();
                    replyParams.messageId = currentMessage.messageId();
                    replyParams.senderId = currentMessage.senderId();
                    replyParams.message = currentMessage;
                }

                TopicNavigator.navToTopicV2(context, replyParams);
                ImUtUtils.uploadClickPropsWithSpm(currentMessage.conversation(), "extend_reference_click", "extend_reference_click", null);
            }
            // Once replyContent exists, the tap counts as handled even when no case matched.
            return true;
        }

        // A double tap anywhere in the quote area opens the source message, the same as a double
        // tap on the reply text.
        public final boolean onDoubleTap(MotionEvent e) {
            openReplySource(BaseReplyMsgViewHolder.this);
            return true;
        }

        // Forwarding makes a long press on the quote act as a long click on the whole content
        // layout.
        public final void onLongPress(MotionEvent e) {
            if (contentLayout != null) {
                contentLayout.performLongClick();
            }
        }
    };

    /**
     * Reacts only to a double tap, which opens the source message; every other gesture is left to
     * replyText.
     */
    private final GestureDetector.OnGestureListener replyGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            openReplySource(BaseReplyMsgViewHolder.this);
            return true;
        }
    };

    /**
     * Both detectors are created lazily in bindItem, because they need an activity that initViews
     * has but does not keep for them.
     */
    GestureDetectorCompat quoteGestureDetector;
    GestureDetectorCompat replyGestureDetector;
    private View.OnTouchListener replyTextTouchListener;
    private View checkAnswerView;
    View feedbackView;
    private View createTicketView;
    /**
     * Inflated from its ViewStub on the first bind whose message has service flags, then kept and
     * reused for the rest of the holder's life.
     */
    private View serviceLayout;
    private View voicePlayerContainer;
    private VoicePlayerView voicePlayerView;
    private EncryptVoicePlayerView encryptVoicePlayerView;
    private View dividerLineView;
    private TextView translateTextView;
    @Override
    public final void bindItem(Activity activity, Message message, int viewType) {
        if (activity != null) {
            if (quoteGestureDetector == null) {
                quoteGestureDetector = new GestureDetectorCompat(activity, quoteGestureListener);
            }
            if (replyGestureDetector == null) {
                replyGestureDetector = new GestureDetectorCompat(activity, replyGestureListener);
            }
        }

        if (message != null) {
            // The quote and translation views are both resized on every bind, because a recycled
            // holder may have shown the other kind of conversation before.
            isSpecialConversation = TopicEmotionUtils.isNotTopicConversation(message.conversation());
            if (isSpecialConversation) {
                quoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                this.quoteTranslationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                quoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.quoteTranslationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            MessageContent content = message.messageContent();
            if (content instanceof MessageContent.ReplyMessageContent) {
                MessageContent.ReplyMessageContent replyMsgContent = (MessageContent.ReplyMessageContent) content;
                // Parsed again for each bind; a null result skips all quote rendering but still
                // binds the reply menu.
                replyContent = parseReplyContent(message);

		        // The source counts as being in the same conversation only when partial reply is
		        // off or the message is not quote-eligible. The source message's conversation id
		        // is used first, and the stored source cid is used when there is none. Example:
		        // current conversation "A" and a source with no conversation but a source cid of
		        // "A" give true.
		        boolean isSourceMessageInSameConversation = false;
		        if (currentMessage != null && currentMessage.conversation() != null
			            && (!ImGrayUtil.isReplyPartOfTextEnabled() || !MessageUtils.isQuoteEligible(currentMessage))) {
                    String curConversationId = currentMessage.conversation().conversationId();
                    if (null != curConversationId) {
			            Message source = replyMsgContent.getSourceMessage();
			            String sourceConversationId = source == null || source.conversation() == null ? null : source.conversation().conversationId();
			            isSourceMessageInSameConversation = TextUtils.equals(sourceConversationId == null ? replyMsgContent.getSourceCid() : sourceConversationId, curConversationId);
                    }
                }
                // Worked values: the same conversation gives 143 and any other case 133. With
                // partial reply on, OR-ing in 0x20 turns them into 175 and 165. When partial reply
                // is on and the message is quote-eligible, the check above is skipped, so the
                // flags are always 165.
                int mdFlags = isSourceMessageInSameConversation ? 143 : 133;
                if (ImGrayUtil.isReplyPartOfTextEnabled()){
                    mdFlags |= 0x20;
                }

                if (replyContent != null) {
                    // The reply text is drawn with the same flags that are later passed to
                    // bindMenu, so both render the text the same way.
                    TextSizer.applyText(context, currentMessage, replyText, replyMsgContent.getReplyText(), replyTextSize, true, mdFlags);
                    sendNickText.setText(replyMsgContent.getSourceNick());
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The quote builder starts from the parsed text. It stays empty when the parse
                    // gave no text, and setQuoteText then hides the view.
                    if (!TextUtils.isEmpty(replyContent.text)) {
                        ssb.append(replyContent.text);
                    }
                    boolean isWhite = true;
                    // Link and merged-record quotes are coloured with linkColor over their whole
                    // text and drawn as plain text, unless the source type is whitelisted.
                    if (!TextUtils.isEmpty(replyContent.url) || replyContent.isMergedRecord) {
                        if (isQuoteWhiteListed()) {
                            isWhite = true;
                        } else {
                            ssb.setSpan(new ForegroundColorSpan(linkColor), 0, replyContent.text.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            isWhite = false;
                        }
                    }

                    Message sourceMsg = replyMsgContent.getSourceMessage();
                    // Falls back to the reply itself when no source message object is attached, so
                    // the voice checks below always get a message.
                    final Message quoteMsg = sourceMsg == null ? currentMessage : sourceMsg;
                    // Only the isSpecialConversation case passes the whitelist result. Otherwise
                    // the quote is always plain, and its text views are filled only when there is
                    // no quoted image.
                    if (isSpecialConversation) {
                        setQuoteText(quoteText, ssb, quoteMsg, isWhite, 141);
                        setQuoteText(quoteTranslationText, replyContent.originalText, quoteMsg, isWhite, 13);
                    } else {
                        if (replyContent.imageContent == null) {
                            setQuoteText(quoteText, ssb, quoteMsg, false, 141);
                            setQuoteText(quoteTranslationText, replyContent.originalText, quoteMsg, false, 13);
                        }
                    }

                    boolean isImage = false;
                    // An image quote records its cache entry, prepares the view and loads the URL
                    // with the parsed placeholder, GIF flag and encryption flag.
                    if (replyContent.imageContent != null) {
                        isImage = true;
                        if (imageMagician != null) {
                            boolean isGif = ImageUtils.isGif(replyContent.imageContent.url);
                            ImageCacheRecorder.recordImage(replyContent.imageContent.cacheId, replyContent.imageContent.url, "");
                            ImageUtils.prepareImageView(context, quoteImage);
                            imageMagician.setImageDrawable(quoteImage,  replyContent.imageContent.url,
                                    null, replyContent.imageContent.placeholder, true, false, isGif,
                                    replyContent.imageContent.isEncrypted, ImageOptions.defaults());
                        }
                    }

                    // Without an image, a space-file quote tries two cache keys in turn: the space
                    // image key, then the key built with the file name. The hit or miss is
                    // recorded for the message.
                    if (!isImage) {
                        boolean isFile = false;
                        if (replyContent.spaceFile != null) {
                            isFile = true;
                            String cacheKey = MessageConverter.buildSpaceImageKey(replyContent.spaceFile.spaceId,
                                    replyContent.spaceFile.fileId, replyContent.spaceFile.fileType);

                            boolean hasCache = false;
                            if (!TextUtils.isEmpty(cacheKey) && imageMagician.hasImageCache(cacheKey)) {
                                hasCache = true;
                            } else {
                                cacheKey = MessageConverter.buildCacheKeyWithName(replyContent.spaceFile.spaceId, replyContent.spaceFile.fileId,
                                        replyContent.spaceFile.fileType, replyContent.spaceFile.fileName);
                                if (!TextUtils.isEmpty(cacheKey) && imageMagician.hasImageCache(cacheKey)) {
                                    hasCache = true;
                                }
                            }
                            ImageCacheRecorder.recordMessage(currentMessage, hasCache, false);
                            if (hasCache) {
                                // The local id is preferred as the display id, with the server
                                // message id as a string used when the local id is empty.
                                String originalId = currentMessage.localId();
                                if (TextUtils.isEmpty(currentMessage.localId())) {
                                    originalId = String.valueOf(currentMessage.messageId());
                                }

                                // Cached file thumbnails are drawn without fixed width or height
                                // and with a corner radius of 10.
                                ChatMsgImageCalculator.Options options = new ChatMsgImageCalculator.Options();
                                options.fixedWidth = false;
                                options.fixedHeight = false;
                                options.cornerRadius = 10;
                                ImageUtils.prepareImageView(context, quoteImage);
                                ChatMsgImageCalculator.displayImage(context, quoteImage, originalId, cacheKey, imageMagician, options);
                            } else {
                                // On a cache miss the file is requested with no callback, so this
                                // bind puts no image on quoteImage.
                                MessageConverter.loadSpaceFile(replyContent.spaceFile, null);
                            }
                        }

                        // quoteImage stays visible for image and file quotes and is hidden for
                        // every other kind.
                        if (!isFile) {
                            quoteImage.setVisibility(View.GONE);
                        } else {
                            quoteImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        quoteImage.setVisibility(View.VISIBLE);
                    }

                    // The video cover is loaded through the overload that takes the isLocal flag,
                    // and size and duration are formatted under it; the layout is hidden for
                    // non-video quotes.
                    if (replyContent.videoContent != null) {
                        videoLayout.setVisibility(View.VISIBLE);
                        if (imageMagician != null) {
                            ImageMagician iw = this.imageMagician;
                            String url = replyContent.videoContent.url;
                            ImageView container = videoImage;
                            boolean isLocal = replyContent.videoContent.isLocal;
                            iw.setImageDrawable(container, url, null, 0, true, false, isLocal);
                        }
                        videoSizeText.setText(FileCopyUtils.formatSize(replyContent.videoContent.size));
                        videoDurationText.setText(CountFormatter.formatDuration(replyContent.videoContent.duration));
                    } else {
                        videoLayout.setVisibility(View.GONE);
                    }

                    // The voice player replaces the quote text only when the feature switch is on,
                    // all three voice views exist, the quoted message holds plain or encrypted
                    // audio, and the current message is not a forwarded one.
                    if (FeatureSwitch4.isEnabled()) {
                        if (null != voicePlayerContainer && null != voicePlayerView && null != encryptVoicePlayerView) {
                            if (quoteMsg != null && currentMessage != null && !currentMessage.isForwardMsg()
                                    && (quoteMsg.messageContent() instanceof MessageContent.AudioContent
                                    || quoteMsg.messageContent() instanceof MessageContent.EncryptAudioContent)) {
                                voicePlayerContainer.setVisibility(View.VISIBLE);
                                this.quoteText.setVisibility(View.GONE);
                                if (quoteMsg.messageContent() instanceof MessageContent.AudioContent) {
                                    encryptVoicePlayerView.setVisibility(View.GONE);
                                    voicePlayerView.setVisibility(View.VISIBLE);
                                    voicePlayerView.isQuote = true;
                                    int levelColor = ResourceUtils4.getColor(AppResources4.ColorRes.ui_common_level2_base_color);
                                    voicePlayerView.currentTimeView.setTextColor(levelColor);
                                    voicePlayerView.totalTimeView.setTextColor(levelColor);
                                    voicePlayerView.seekBar.setProgressDrawable(ResourceUtils4.getDrawable(AppResources4.DrawableRes.quote_voice_seekbar_progress));
                                    voicePlayerView.seekBar.setThumb(ResourceUtils4.getDrawable(AppResources4.DrawableRes.quote_voice_thumb_normal));
                                    MessageContent.AudioContent audioContent = (MessageContent.AudioContent) quoteMsg.messageContent();
                                    // The player key joins both ids, so the same clip quoted by
                                    // two replies plays under separate keys. Example: reply 10
                                    // quoting message 7 gives "10_7".
                                    String joinedStr = StringUtils2.join(new String[]{String.valueOf(currentMessage.messageId()), "_", String.valueOf(quoteMsg.messageId())});
                                    // The clip URL is chosen in order: the content URL if valid,
                                    // then the auth URL if valid, then the media URL built from
                                    // the content and message.
                                    voicePlayerView.bindVoice(joinedStr,
                                            audioContent instanceof MessageContent.AudioContent
                                                    ? UrlUtils.isValidUrl(audioContent.url()) ? audioContent.url()
                                                    : UrlUtils.isValidUrl(audioContent.getAuthUrl()) ? audioContent.getAuthUrl()
                                                    : UrlUtils.toUrl(MediaUrls.getMediaUrl(audioContent, quoteMsg)) : null,
                                            audioContent.volumns(),
                                            audioContent.duration(),
                                            ImageOptions.defaults(),
                                            AudioKeyBuilder.build(quoteMsg, audioContent.getAuthCode(), quoteMsg.extension()));
                                } else if (quoteMsg.messageContent() instanceof MessageContent.EncryptAudioContent) {
                                    encryptVoicePlayerView.setVisibility(View.VISIBLE);
                                    voicePlayerView.setVisibility(View.GONE);
                                    encryptVoicePlayerView.isQuote = true;
                                    int levelColor = ResourceUtils4.getColor(AppResources4.ColorRes.ui_common_level2_base_color);
                                    encryptVoicePlayerView.currentTimeView.setTextColor(levelColor);
                                    encryptVoicePlayerView.totalTimeView.setTextColor(levelColor);
                                    encryptVoicePlayerView.seekBar.setProgressDrawable(ResourceUtils4.getDrawable(AppResources4.DrawableRes.quote_voice_seekbar_progress));
                                    encryptVoicePlayerView.seekBar.setThumb(ResourceUtils4.getDrawable(AppResources4.DrawableRes.quote_voice_thumb_normal));
                                    List<Integer> volumes;
                                    MessageContent.EncryptAudioContent encryptAudioContent = (MessageContent.EncryptAudioContent) quoteMsg.messageContent();
                                    SpaceDo spaceInfoDo = MessageUtils.getSpaceDo(quoteMsg);
                                    // Encrypted audio without space info leaves the encrypted
                                    // player unbound, although it stays visible.
                                    if (null != spaceInfoDo) {
                                        String cacheKey = MessageConverter.buildSpaceImageKey(spaceInfoDo.spaceId, spaceInfoDo.fileId, spaceInfoDo.fileType);
                                        AudioMagician audioMagician = (AudioMagician) Doraemon.getArtifact("AUDIO");
                                        // The space image key is used when audio is cached under
                                        // it. Otherwise the file id is used if it is a local path
                                        // that exists on disk, and null if not.
                                        if (TextUtils.isEmpty(cacheKey) || !audioMagician.hasAudioCache(cacheKey)) {
                                            cacheKey = (TextUtils.isEmpty(spaceInfoDo.fileId) || !FileCopyUtils.isLocalFilePath(spaceInfoDo.fileId)
                                                    || !new File(spaceInfoDo.fileId).exists()) ? null : spaceInfoDo.fileId;
                                        }

                                        // Lists of 50 or more volume samples are copied down to
                                        // their first 49 entries, since the subList end is
                                        // exclusive. Example: 60 samples and 50 samples both
                                        // become 49, while a list of 49 is passed through
                                        // unchanged.
                                        if (encryptAudioContent.volumns() != null && encryptAudioContent.volumns().size() >= 50) {
                                            volumes = new ArrayList<Integer>();
                                            ((List<Integer>) volumes).addAll(encryptAudioContent.volumns().subList(0, 49));
                                        } else {
                                            volumes = encryptAudioContent.volumns();
                                        }

                                        String joinedStr = StringUtils2.join(new String[]{String.valueOf(currentMessage.messageId()), "_", String.valueOf(quoteMsg.messageId())});
                                        encryptVoicePlayerView.bindVoice(joinedStr, cacheKey, spaceInfoDo, volumes, encryptAudioContent.duration(), ImageOptions.defaults(),
                                                ImageOptions.defaults());
                                        // The downloader captures the final quoteMsg, so downloads
                                        // started later still refer to the message bound here.
                                        encryptVoicePlayerView.setVoiceFileDownloader(new EncryptVoicePlayerView.VoiceFileDownloader() {
                                            @Override
                                            public void downLoadFile(SpaceDo fileItem, ApiEventListener<String> listener) {
                                                VideoDownloader.getInstance().download(quoteMsg, true, fileItem, listener);
                                            }

                                            @Override
                                            public void cancel(SpaceDo fileItem) {
                                                SpaceInterface.getInstance().cancelDownload(fileItem);
                                            }
                                        });
                                    }
                                }
                                // A voice translation is looked up only when the host is a
                                // ChatMsgBaseActivity and the current content is a reply. Results
                                // are cached by the quoted message id in the activity's manager.
                                Activity activity1 = context;
                                if (null != translateTextView && null != dividerLineView) {
                                    MessageContent messageContent = currentMessage.messageContent();
                                    if (activity1 instanceof ChatMsgBaseActivity && messageContent instanceof MessageContent.ReplyMessageContent) {
                                        VoiceTranslateManager voiceTranslateManager = ((ChatMsgBaseActivity) activity1).getVoiceTranslateManager();
                                        MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) messageContent;
                                        VoiceTranslateManager.TranslateInfo translateInfo = null;
                                        if (quoteMsg != null) {
                                            translateInfo = voiceTranslateManager.translateCache.get(quoteMsg.messageId());
                                            if (translateInfo == null) {
                                                // The quoted message's local extras are used first,
                                                // and the reply content's extras only when the
                                                // message has none.
                                                Map<String, String> extensionMap = quoteMsg.localExtras();
                                                if (extensionMap == null && replyMessageContent != null) {
                                                    extensionMap = replyMessageContent.localExtras();
                                                }
                                                translateInfo = VoiceTranslateManager.parseTranslateInfo(extensionMap);
                                                voiceTranslateManager.translateCache.put(quoteMsg.messageId(), translateInfo);
                                            }
                                        }
                                        // The translation shows only when the parsed status equals
                                        // 2 and the text is non-empty; otherwise the divider and
                                        // the text are hidden.
                                        if (null != translateInfo && translateInfo.status == 2 && !TextUtils.isEmpty(translateInfo.text)) {
                                            dividerLineView.setVisibility(View.VISIBLE);
                                            translateTextView.setVisibility(View.VISIBLE);
                                            translateTextView.setText(translateInfo.text);
                                        } else {
                                            dividerLineView.setVisibility(View.GONE);
                                            translateTextView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // Non-audio quotes hide the voice container, leaving quoteText as
                                // set above.
                                voicePlayerContainer.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                // The menu is rebound for each reply message with the quote's visibility, the
                // content width, the scaled size and the same flags used for the reply text.
                replyMenuHelper.bindMenu(message, MessageUtils.isQuoteVisible(message), getContentWidth(),
                        replyTextSize, mdFlags);
            }
        }

        onBindContent(activity, message);

        // The stub is inflated at most once. Its click listener reads the message from the item
        // view's tag rather than capturing one, so the same listener serves every later bind.
        int svrFlags = ServiceCardHelper.getServiceFlags(message);
        if (serviceLayout == null && svrFlags > 0) {
            ViewStub stub = (ViewStub) itemView.findViewById(TKBaseResources.id.stub_svr_layout);
            if (stub != null) {
                serviceLayout = stub.inflate();
                if (serviceLayout != null) {
                    checkAnswerView = serviceLayout.findViewById(TKBaseResources.id.check_answer);
                    feedbackView = serviceLayout.findViewById(TKBaseResources.id.feedback);
                    createTicketView = serviceLayout.findViewById(TKBaseResources.id.create_ticket);
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Object obj = itemView.getTag(TKBaseResources.id.item_message_data);
                            if (!(obj instanceof Message)) {
                                return;
                            }
                            Message message = (Message) obj;
                            int id = view.getId();
                            if (id == TKBaseResources.id.check_answer) {
                                ServiceCardHelper.openCheckAnswer(context, message);
                            } else if (id == TKBaseResources.id.feedback) {
                                ServiceCardHelper.sendFeedback(context, message,
                                        TrackerManager.getCallbackManager()
                                                .newCallback(new ISupplyListener() {
                                                    @Override
                                                    public void onGetResult(Object result) {
                                                        // A completed feedback request disables the feedback
                                                        // button.
                                                        feedbackView.setEnabled(false);
                                                    }
                                                }, ISupplyListener.class, context));
                            } else if (id == TKBaseResources.id.create_ticket) {
                                // Ticket creation uses currentMessage, while the other two actions
                                // use the message taken from the tag.
                                ServiceCardHelper.createTicket(context, currentMessage);
                            }
                        }
                    };
                    checkAnswerView.setOnClickListener(listener);
                    feedbackView.setOnClickListener(listener);
                    createTicketView.setOnClickListener(listener);
                }
            }
        }

        // Called on every bind, also when no service layout was ever inflated, so the binder
        // receives null views in that case.
        ServiceCardBinder.bind(itemView, message, svrFlags, serviceLayout, checkAnswerView, feedbackView,
                createTicketView);
    }

    @Override
    public final String getDescription() {
        return StringUtils2.join(new String[]{this.getSenderName(), this.getString(
                TKBaseResources.string.dt_accessibility_conversation_send), this.quoteText.getText().toString(),
                this.replyText != null ? this.replyText.getText().toString() : ""});
    }

    @Override
    public final String getContentDescription() {
        return StringUtils2.join(new String[]{this.quoteText.getText().toString(), this.replyText != null ?
                this.replyText.getText().toString() : ""});
    }

	@Nullable
	public static ReplyContent parseQuoteContent2(@Nullable final PartialReplyObject partialReplyModel, final Message operateMsg) {
		return parseQuoteWithSource(partialReplyModel, null, operateMsg);
	}

	@Nullable
	private static ReplyContent parseQuoteWithSource(@Nullable final PartialReplyObject partialReplyModel, Message operateMsg, Message sourceMsg) {
		if (sourceMsg == null || sourceMsg.messageContent() == null) {
			return null;
		}

        ReplyContent replyContent = buildQuoteContent(partialReplyModel, operateMsg, sourceMsg);
        if (replyContent == null) {
            replyContent = new ReplyContent();
            replyContent.text = MessageTitles.getTitle(sourceMsg);
        }
        return replyContent;
	}

    @Nullable
    private static ReplyContent buildQuoteContent(@Nullable final PartialReplyObject curPartialReplyInfo, final Message operateMsg, @NonNull Message sourceMsg) {
        ReplyContent replyContent = null;
        MessageContent msgContent = sourceMsg.messageContent();
        replyContent = new ReplyContent();
        EncryptedMsgChecker.prepare();
        if (EncryptedMsgChecker.isEncryptedMessage(sourceMsg)) {
            replyContent.type = 1;
            replyContent.text = ResourceUtils4.getString(TKBaseResources.string.dt_message_merge_encrypt_msg);
            return replyContent;
        }

        int mContentType = msgContent.type();
        replyContent.type = mContentType;
        // Plain text is used only after decryption has finished. At-mentions and role mentions are
        // formatted, then a markdown reply text may take over, and partial-reply clipping runs
        // last.
        if (mContentType == 1 && msgContent instanceof MessageContent.TextContent) {
            MessageContent.TextContent text = (MessageContent.TextContent) msgContent;
            if (text.text() == null) {
                return null;
            }
            DecryptStateChecker.prepare();
            if (!DecryptStateChecker.isPendingDecrypt(sourceMsg) && sourceMsg.isDecrypted()) {
                String tmpText = StringUtils2.markAtMentions(text.text(), sourceMsg.atOpenIds(), null, false);
                tmpText = MentionFormatter.formatRoleMentions(tmpText, sourceMsg.atCustomRoleIds(), null);
                replyContent.text = tmpText;
                appendSourceText(sourceMsg, replyContent);

                replyContent.text = applyPartialReply(replyContent.text, operateMsg, sourceMsg, curPartialReplyInfo);
            } else {
                replyContent.text = ResourceUtils4.getString(TKBaseResources.string.dt_message_merge_encrypt_msg);
            }
        } else if (mContentType == 102 && msgContent instanceof MessageContent.LinkedContent) {
            MessageContent.LinkedContent link = (MessageContent.LinkedContent) msgContent;
            // url
            String url;
            // The "source_url" extension takes priority over the link's own URL, and a null URL
            // becomes an empty string.
            if (link.extension() != null && link.extension().containsKey("source_url")) {
                url = (String) link.extension().get("source_url");
            } else {
                url = link.url();
            }
            if (url == null) {
                url = "";
            }
            String title = link.title();
            // An empty title, or one equal to the link-recognising placeholder, is replaced by the
            // URL itself.
            if (TextUtils.isEmpty(title) || TextUtils.equals(title, ResourceUtils4.getString(TKBaseResources.string.dt_im_start_recognise_link))) {
                title = url;
            }
            replyContent.url = url;
            replyContent.text = AppContextHolder3.getInstance().getContext().getResources().getString(TKBaseResources.string.dt_im_trans_to_multiple_link_message_tip, title);
        } else if (MessageUtils.isFileType(mContentType, true)) {
            SpaceInterface space = SpaceInterface.getInstance();
            Context context = AppContextHolder3.getInstance().getContext();
            FileInfoDo file = space.getFileInfo(sourceMsg);
            // A file quote needs both a file name and a URL; missing either returns null.
            if (file == null || TextUtils.isEmpty(file.fileName) || TextUtils.isEmpty(file.url)) {
                return null;
            }
            replyContent.url = file.url;
            replyContent.text = StringUtils2.join(new String[]{context.getResources().getString(TKBaseResources.string.lst_msg_tip_file), " ", file.fileName});
        } else if ((mContentType == 301 || mContentType == 300)
                && msgContent instanceof MessageContent.MultiMessageContent) {
            MessageContent.MultiMessageContent replyMultiContent = (MessageContent.MultiMessageContent) msgContent;
            // Only a multi-content source whose first item is custom content with an OADo body is
            // used. Example: header "Leave" and body "Annual" give "[Leave] Annual"; a missing
            // URL, title or description returns null.
            if (replyMultiContent.contents() != null && !replyMultiContent.contents().isEmpty()
                    && replyMultiContent.contents().get(0) != null
                    && replyMultiContent.contents().get(0) instanceof MessageContent.CustomMessageContent) {
                MessageContent.CustomMessageContent li = (MessageContent.CustomMessageContent) replyMultiContent
                        .contents().get(0);
                String url = li.url();
                Object body = MessageExtras.getContentModel(sourceMsg);
                String description = "";
                String title = "";
                if (body instanceof OADo) {
                    OADo oa = (OADo) body;
                    description = oa.bodyTitle;
                    title = oa.headerTitle;
                }

                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(description) && !TextUtils.isEmpty(title)) {
                    replyContent.url = url;
                    replyContent.text = StringUtils2.join(new String[]{"[", title, "]", " ", description});
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else if (mContentType == 104) {
            // Location quotes set text and URL only when both location name and URL are present;
            // otherwise text stays null, and setQuoteText later hides the view.
            if (msgContent instanceof MessageContent.GeoContent) {
                MessageContent.GeoContent li2 = (MessageContent.GeoContent) msgContent;
                String location = li2.locationName();
                String url = li2.url();
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(location)) {
                    replyContent.url = url;
                    replyContent.text = StringUtils2.join(new String[]{ResourceUtils4.getString(
                            TKBaseResources.string.lst_msg_tip_gis), " ", location});
                }
            }
        } else if (mContentType == 1200) {
            // A markdown source uses its title, which must be non-empty, then role-mention
            // formatting under the partial-reply switch and partial clipping.
            if (msgContent instanceof MessageContent.RobotMarkdownContent) {
                MessageContent.RobotMarkdownContent markdownContent = (MessageContent.RobotMarkdownContent) msgContent;
                if (TextUtils.isEmpty(markdownContent.title())) {
                    return null;
                }
                replyContent.text = markdownContent.title();
                if (ImGrayUtil.isReplyPartOfTextEnabled()) {
                    replyContent.text = MentionFormatter.formatRoleMentions(replyContent.text, sourceMsg.atCustomRoleIds(), null);
                }
                replyContent.text = applyPartialReply(replyContent.text, operateMsg, sourceMsg, curPartialReplyInfo);
            }
        } else if (mContentType == 1205) {
            // A quoted reply shows that reply's own text, not its source, with the same mention,
            // markdown and clipping steps as plain text.
            if (msgContent instanceof MessageContent.ReplyMessageContent) {
                MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent)msgContent;
                if (TextUtils.isEmpty(replyMessageContent.getReplyText())) {
                    return null;
                }
                replyContent.text = replyMessageContent.getReplyText();
                if (ImGrayUtil.isReplyPartOfTextEnabled()) {
                    replyContent.text = MentionFormatter.formatRoleMentions(replyContent.text, sourceMsg.atCustomRoleIds(), null);
                }
                appendSourceText(sourceMsg, replyContent);
                replyContent.text = applyPartialReply(replyContent.text, operateMsg, sourceMsg, curPartialReplyInfo);
            }
        } else if ((mContentType == 2 || mContentType == 251) && msgContent instanceof MessageContent.ImageContent) {
            MessageContent.ImageContent image = (MessageContent.ImageContent) msgContent;
            String url = image.url();
            String previewUrl = MediaUrls.getMediaUrl(image, sourceMsg);
            String code = image.getAuthCode();
            String key = ImageLoader.toCacheKey(url);
			String mediaIdKey = ImageLoader.toCacheKey(previewUrl);
            // The key from the full URL is preferred, with the preview key as fallback. Both must
            // be non-empty, because the auth entry maps the key to the preview key and auth code.
            if (TextUtils.isEmpty(key)) {
                key = mediaIdKey;
            }

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(mediaIdKey)) {
                return null;
            }

			HashMap<String, AuthMediaParam> authMap = new HashMap<String, AuthMediaParam>();
			AuthMediaParam p = new AuthMediaParam();
			p.authCode = code;
			p.authMediaId = mediaIdKey;
			authMap.put(key, p);

			replyContent.imageContent = ImageContentParser.buildImage(key, sourceMsg, authMap, ImageStyle.FIXED_URL);
        } else if (mContentType == 203) {
            // A space-file quote needs space info on the source; without it the builder returns
            // null.
            replyContent.spaceFile = MessageUtils.getSpaceDo(sourceMsg);
            if (replyContent.spaceFile == null) {
                return null;
            }
        } else if (mContentType == 103 || mContentType == 253 || mContentType == 202 || mContentType == 254) {
            if (msgContent instanceof MessageContent.CommonVideoContent) {
                MessageContent.CommonVideoContent video = (MessageContent.CommonVideoContent) msgContent;
                replyContent.videoContent = VideoContentParser.parseVideo(video, sourceMsg, ImageStyle.FIXED_URL);
            }
        } else if (mContentType == 902 || mContentType == 901) {
            Object body = MessageExtras.getContentModel(sourceMsg);
            if (!(body instanceof RedPacketsMessageBodyDo)) {
                return null;
            }
            RedPacketsMessageBodyDo redPacketsMessageBodyDo = (RedPacketsMessageBodyDo) body;
            replyContent.text = StringUtils2.join(new String[]{MessageTitles.getTitle(sourceMsg), " ",
                    redPacketsMessageBodyDo.congrats});
        } else if (mContentType == 1500 && FeatureSwitch4.isEnabled()) {
            if (!(msgContent instanceof MessageContent.ForwardCombineContent)) {
                return null;
            }
            String summary = ((MessageContent.ForwardCombineContent) msgContent).summary();
            if (!TextUtils.isEmpty(summary)) {
                // only the first line of the summary is shown
                String[] lines = summary.split("\n");
                replyContent.text = StringUtils2.join(new String[]{ResourceUtils4.getString(
                        TKBaseResources.string.dt_attachment_type_chat_record), " ", lines[0]});
            } else {
                replyContent.text = ResourceUtils4.getString(TKBaseResources.string.dt_attachment_type_chat_record);
            }
            replyContent.isMergedRecord = true;
        } else if (mContentType == 2900
                || mContentType == 2950) {
            // Interactive cards fall back to a fixed label when they have no title, and take their
            // URL from the "biz_custom_action_url" extension if present.
            String title = MessageUtils.getInteractiveTitle(sourceMsg);
            replyContent.text = TextUtils.isEmpty(title) ? ResourceUtils4.getString(
                    TKBaseResources.string.dt_im_lst_msg_tip_interactive_card) : title;
            String url = sourceMsg.extension("biz_custom_action_url");
            if (!TextUtils.isEmpty(url)) {
                replyContent.url = url;
            }
        } else {
            return null;
        }

        return replyContent;
    }

    /**
     * With the switch off, the text is returned unchanged. Otherwise the clipped text cached on
     * the replying message is reused. Failing that, the partial reference is read from that
     * message, which replaces the passed one when the message is non-null, and the text is
     * clipped. Without any reference the full text is returned.
     */
    @Nullable
    private static String applyPartialReply(String text, final Message curMsg, Message sourceMsg,
                                            @Nullable PartialReplyObject targetPartialReplyInfo) {
        if (!ImGrayUtil.isReplyPartOfTextEnabled()) {
            return text;
        }

        String partialText = null;
        if (curMsg != null) {
            partialText = (String) curMsg.getMemoryCache("partial_reply_source_msg_text");
        }
        if (TextUtils.isEmpty(partialText)) {
            if (curMsg != null) {
                targetPartialReplyInfo = PartialReplyManager.getPartialRefInfo(curMsg);
            }

            if (targetPartialReplyInfo == null) {
                return text;
            }
            partialText = PartialReplyManager.clipPartialText(text, sourceMsg, targetPartialReplyInfo, PartialReplyHelper.getPartialReplyStyle(sourceMsg));
            // The clipped text is cached only when the message has a positive id.
            if (curMsg != null && curMsg.messageId() > 0) {
                curMsg.putMemoryCache("partial_reply_source_msg_text", partialText);
            }
        }

        return partialText;
    }

    /**
     * When the source has markdown reply text, the current text moves to originalText, which
     * quoteTranslationText shows. The markdown text, with at-mentions and role mentions formatted,
     * becomes the main text.
     */
    private static void appendSourceText(final Message source, @NonNull ReplyContent replyContent) {
        String md = MarkdownReplyUtils.getMarkdownReplyText(source);
        if (!TextUtils.isEmpty(md)) {
            replyContent.originalText = replyContent.text;
            md = StringUtils2.markAtMentions(md, source.atOpenIds(), null, false);
            md = MentionFormatter.formatRoleMentions(md, source.atCustomRoleIds(), null);
            replyContent.text = md;
        }
    }

    @Nullable
    public static ReplyContent parseReplyContent(@Nullable Message msg) {
        if (msg == null) {
            return null;
        }

        ReplyContent replyContent = null;
        MessageContent content = msg.messageContent();
        if (content instanceof MessageContent.ReplyMessageContent) {
            Message source = ((MessageContent.ReplyMessageContent) content).getSourceMessage();
            replyContent = parseQuoteWithSource(null, msg, source);
        }
        if (replyContent != null) {
            replyContent.referenceId = TopicEmotionUtils.getTopicId(msg);
        }
        return replyContent;
    }

    @Override
    @Nullable
    public final TextView getReplyTextView() {
        return replyText;
    }

    @Nullable
    public static ReplyContent parseQuoteFromMessage(Message message) {
        return parseQuoteWithSource(null, null, message);
    }


    /**
     * The conversation id comes from the source message. When partial reply is on, the current
     * message's conversation is used if the source has none. Nothing happens without a non-empty
     * id and a positive source id. The holder's context must be a ChatMsgBaseActivity, because it
     * is cast without a check.
     */
    private static void openReplySource(BaseReplyMsgViewHolder messageHolder) {
        MessageContent msgContent = messageHolder.currentMessage.messageContent();
        if (msgContent == null || !(msgContent instanceof MessageContent.ReplyMessageContent)) {
            return;
        }

        Message source = ((MessageContent.ReplyMessageContent) msgContent).getSourceMessage();
        if (source == null) {
            return;
        }
        String cid = source.conversation() != null ? source.conversation().conversationId() : null;
        if (cid == null && messageHolder.isPartialReplyEnabled) {
            cid = messageHolder.currentMessage.conversation() != null ? messageHolder.currentMessage.conversation().conversationId() : null;
        }
        long timeA = source.messageId();
        if (!TextUtils.isEmpty(cid) && timeA > 0) {
            // With partial reply on, the jump passes the replying message id in its environment
            // map; otherwise the plain anchor check is used.
            if (messageHolder.isPartialReplyEnabled) {
                Map<String, String> env = new HashMap<String, String>();
                env.put("replyMsgId", String.valueOf(messageHolder.currentMessage.messageId()));
                ((ChatMsgBaseActivity) messageHolder.context).loadToAnchor(cid, timeA, false, 0, env);
            } else {
                ((ChatMsgBaseActivity) messageHolder.context).checkLoadToAnchor(cid, timeA, false);
            }
            TrackerManager.getInstance().ctrlClicked("chat_quote_markdown_click");
        }
    }

    /**
     * With the switch on, raw screen coordinates are compared with the view's on-screen box, which
     * works at any nesting depth. With it off, the event's local coordinates are compared with the
     * view's hit rect, which is relative to the view's parent, so that test matches only when the
     * event comes from that parent. Edges count as inside. Example: a view at screen (100, 200)
     * sized 50 by 40 accepts x from 100 to 150 and y from 200 to 240.
     */
    private static boolean isTouchInside(MotionEvent e, View view) {
        if (view != null) {
            if (FeatureSwitch4.isEnabled()) {
                int x = (int) e.getRawX();
                int y = (int) e.getRawY();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int shapeLeft = location[0];
                int shapeTop = location[1];
                int shapeRight = view.getMeasuredWidth() + shapeLeft;
                int shapeBottom = view.getMeasuredHeight() + shapeTop;

                if (y >= shapeTop && y <= shapeBottom && x >= shapeLeft && x <= shapeRight) {
                    return true;
                }
            } else {
                Rect targetRect = new Rect();
                view.getHitRect(targetRect);
                float tx = e.getX();
                float ty = e.getY();
                if (tx >= targetRect.left && tx <= targetRect.right && ty >= targetRect.top && ty <= targetRect.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void onQuoteImageClick(BaseReplyMsgViewHolder messageHolder) {
        MessageContent content = messageHolder.currentMessage.messageContent();
        Message sourceMsg = null;
        if (content instanceof MessageContent.ReplyMessageContent) {
            sourceMsg = ((MessageContent.ReplyMessageContent) content).getSourceMessage();
        }
        // Under one switch, emotion sources jump to the message instead of opening a preview;
        // otherwise private quotes do.
        if (ImGrayUtil.isImgReplyClickToEmoFixEnabled() ? MessageUtils.isEmotionMessage(sourceMsg)
                : MessageUtils.isPrivateQuote(sourceMsg)) {
            MessageJumper.jump(messageHolder.context, sourceMsg);
            return;
        }

        // An image quote opens a single-photo viewer built from the parsed image. In read-only
        // document conversations, saving is disabled and a watermark is shown.
        if (messageHolder.replyContent.imageContent != null) {
            PhotoObject[] imageObj = new PhotoObject[1];
            PhotoObject photo = MdUrlDispatcher.buildPhotoObject(messageHolder.currentMessage,
                    messageHolder.replyContent.imageContent.mediaId,
                    messageHolder.replyContent.imageContent);
            imageObj[0] = photo;

            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
            bundle.putBoolean("is_disable_tangle_mark", true);
            if (messageHolder.currentMessage.conversation() != null) {
                bundle.putString("cid", messageHolder.currentMessage.conversation().conversationId());
            }

            if (ImSwitchUtils.isBaseReplyMsgPreImageEnabled() && messageHolder.currentMessage.conversation() != null
                    && TextUtils.equals(messageHolder.currentMessage.conversation().extension("doc_readonly"), "1")) {
                bundle.putBoolean("is_disable_save", true);
                bundle.putBoolean("show_water_mark", true);
            }

            PreviewLauncher.INSTANCE.handlePreviewCommonImage(messageHolder.currentMessage.conversation(), sourceMsg, bundle);
            bundle.putParcelable("intent_key_swipe_object", SwipeObjects.create(messageHolder.currentMessage.messageId(),
                    messageHolder.quoteImage));
            PhotoUIInterface.getInstance().showPhotos(messageHolder.context, imageObj, null, true, bundle);
        } else if (messageHolder.replyContent.spaceFile != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
            bundle.putBoolean("is_disable_tangle_mark", true);
            if (messageHolder.currentMessage.conversation() != null) {
                bundle.putString("cid", messageHolder.currentMessage.conversation().conversationId());
            }
            bundle.putParcelable("intent_key_swipe_object", SwipeObjects.create(messageHolder.currentMessage.messageId(),
                    messageHolder.quoteImage));
            PreviewLauncher.INSTANCE.handlePreviewCommonImage(messageHolder.currentMessage.conversation(), sourceMsg, bundle);
            List<Message> msgList = new ArrayList<Message>(1);
            msgList.add(sourceMsg);
            DetailPhotoObjectsFetcher impl = new DetailPhotoObjectsFetcher(msgList, sourceMsg,
                    messageHolder.currentMessage.conversation());
            PhotoUIInterface.getInstance().showPhotos(messageHolder.context, null, impl, true, bundle);
        }
    }

    /**
     * Any voice that is playing is stopped before the video opens, so the two do not play
     * together. The caller has already checked that videoContent is not null.
     */
    private static void onQuoteVideoClick(BaseReplyMsgViewHolder messageHolder) {
        VoicePlayer.getInstance().stop();

        Message quoteMsg = null;
        MessageContent content = messageHolder.currentMessage.messageContent();
        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) content;
            quoteMsg = replyMessageContent.getSourceMessage();
        }
        VideoOpener.openVideo(messageHolder.context, quoteMsg, messageHolder.replyContent.videoContent.videoUrl, null);
    }

    /**
     * Links and locations open through their own handlers, whichever URL was passed. Any other
     * source opens the URL only when it is non-empty, and nothing happens without a source
     * message.
     */
    private static void openQuoteLink(BaseReplyMsgViewHolder messageHolder, String url) {
        MessageContent content = messageHolder.currentMessage.messageContent();
        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) content;
            if (replyMessageContent.getSourceMessage() != null) {
                Message sourceMsg = replyMessageContent.getSourceMessage();
                if (sourceMsg.messageContent() instanceof MessageContent.LinkedContent) {
                    AuthLevelDrawables.openLinked(replyMessageContent.getSourceMessage(), messageHolder.context);
                } else if (sourceMsg.messageContent() instanceof MessageContent.GeoContent) {
                    MessageContent.GeoContent geo = (MessageContent.GeoContent) sourceMsg.messageContent();
                    AtSelectionLauncher.openLocation(messageHolder.context, 0L, 0L, geo);
                } else if (!TextUtils.isEmpty(url)) {
                    MainModuleInterface.getInstance().openUri(messageHolder.context, Uri.parse(url), (Bundle) null);
                }
            }
        }
    }

    /**
     * Only a source that holds forwarded-combine content opens; other sources are ignored.
     */
    private static void openQuoteCombine(BaseReplyMsgViewHolder messageHolder) {
        MessageContent content = messageHolder.currentMessage.messageContent();
        if (content instanceof MessageContent.ReplyMessageContent) {
            MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) content;
            if (replyMessageContent.getSourceMessage() != null) {
                Message sourceMsg = replyMessageContent.getSourceMessage();
                if (sourceMsg != null && sourceMsg.messageContent() instanceof MessageContent.ForwardCombineContent) {
                    AtSelectionLauncher.openForwardCombine(messageHolder.context, sourceMsg);
                }
            }
        }
    }

    /**
     * Parsed quote data for one message. type is the source content type, or 1 for encrypted
     * sources, and text is what quoteText shows. originalText is filled only when markdown
     * replaced the text, referenceId only by parseReplyContent, and isMergedRecord only for
     * merged-record sources.
     */
    public static final class ReplyContent {
        public int type;
        public String text;
        public String originalText;
        public String url;
        public ImageContentParser.ImageInfo imageContent;
        public VideoContentParser.VideoInfo videoContent;
        public SpaceDo spaceFile;
        public long referenceId;
        public boolean isMergedRecord;
    }
}
