/*
 * Base of the chat message row views. inflateView builds or reuses the row and content layouts,
 * looks up the shared child views, and hands the finished row to the subclass through initViews.
 * bindMessage then binds data through the overridable bindMessageData and applies the conversation
 * theme to the time label. The remaining methods drive per-row behaviour on the views found during
 * inflation: swipe-to-reply translation and animation, timed highlighting of the row or of a text
 * range, countdown text, the new-message divider, and copy sheets opened from the title. Fields
 * such as activity, message and the two highlight colours are state shared by all of these paths.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DecorationRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.IMCopyBottomSheetFragment;
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole;
import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager;
import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeItemObject;
import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeObject;
import com.alibaba.android.dingtalkim.imtools.MessageCountDownManager;
import com.alibaba.android.dingtalkim.menu.IChatMenu;
import com.alibaba.android.dingtalkim.models.IMCopyObject;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.AppResources;
import unnamed.BubbleBackground;
import unnamed.ConversationUtils;
import unnamed.DateUtils;
import unnamed.HapticUtils;
import unnamed.ImGrayUtil;
import unnamed.ImUtUtils;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PairWrapper;
import unnamed.ResourceUtils;
import unnamed.RoundedBackgroundSpan;
import unnamed.SpanDefaults;
import unnamed.StringUtils;
import unnamed.TintableDrawable;

/**
 *  ViewHolder of chatting message
 *
 */
public abstract class AbsChatViewHolder {
    /**
     * event listener of chat holder item
     */
    public static interface OnItemListener {
        /**
         * onReply is called by playReplyAnimation once the slide back has ended and a reply was
         * requested.
         */
        void onReply(Message message);
        /**
         * The IndexedValue argument carries an index plus an arbitrary payload.
         */
        void onPartialItemClick(Message message, IndexedValue click);
        void onResend(Message message);
        void onGoodLike(Message message, OnProcessingListener onProcessingListener);
        void onGoodLikeCancel(Message message, OnProcessingListener onProcessingListener);
        void onComment(Message message);
        void onOnlineEdit(Message message, String modifiedContent);
        void onReeditRecallMsg(Message message);
        void onUnreadMemberClick(Message message, boolean singleChat);
        /**
         * Reported by layoutListener only after a first positive height has been recorded and a
         * later layout measures a different height.
         */
        void onHeightChange(View view, int oldHeight, int newHeight);
        void onGetView(int viewType, Message message, View view);
        void onMessageChange(Message message, boolean async);

        IChatMenu onGetChatMenu();
    }

    public static interface OnProcessingListener {
        void onFinish(String conversationId, boolean isSuccess);
        void resetLike(String conversationId, boolean isAlreadyPraise, boolean isSuccess);
    }

    /**
     * Parent whose movable children are shifted during swipe gestures and whose background carries
     * the highlight colour; null when the layout lacks the container id.
     */
    protected ViewGroup contentContainer;
    protected View contentView;
    public View holderView;
    public View itemView;
    /**
     * Content layout taken from the chatting_content_view_stub, either preloaded or inflated from
     * the stub; stays null when getContentLayoutId returns 0 or the stub is missing.
     */
    protected View innerContentView;
    protected DecorationRelativeLayout avatarDecoration;
    public AvatarImageView avatarView;
    public LinearLayout labelLayout;
    public ViewGroup titleLayout;
    public TextView titleText;
    public PersonStatusView statusView;
    public TextView titleSuffixText;
    public TextView titleSuffixText2;
    public ImageView signalIcon;
    /**
     * Stays null when the time id constant is -1 or the layout lacks it, which turns
     * setTimeVisible and applySystemMsgTheme into no-ops.
     */
    public TextView timeText = null;
    public TextView statusTextView;
    /**
     * Created lazily by inflateTipsView together with the tips views below it.
     */
    protected View tipsView;
    protected View msgTipsView;
    protected ImageView tipsSettingIcon;
    protected TextView msgTipsText;
    protected ImageView msgTipsIcon;
    protected View quickReplyIcon;
    protected TextView msgStatusText;
    protected TextView hiddenTimeText;
    public CheckBox hiddenSelectBox;
    protected View msgTopIcon;
    protected TextView atReadStatusText;
    protected TextView unreadCountText;
    /**
     * Inflated on first request by ensureNewMessageView and cached here.
     */
    private View newMessageView = null;
    protected View globalTagLayout;
    protected View globalTagIcon;
    public TextView countDownText;
    /**
     * Only the first entry is read, by clickListener, to build the copy dialog for a custom role
     * label.
     */
    public List<CustomGroupRole> groupRoles;

    public final void setHolderView(View holder) {
        holderView = holder;
    }

    public final void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public final AvatarImageView getAvatarView() {
        return avatarView;
    }

    public final View getTitleLayout() {
        return titleLayout;
    }

    public final View getSignalIcon() {
        return signalIcon;
    }

    public final DecorationRelativeLayout getAvatarDecoration() {
        return avatarDecoration;
    }

    /**
     *
     * SetContent of the ViewHolder
     */
    public final View inflateView(Activity activity) {
        // When the hosting activity provides a preload manager, the row and content layouts come
        // from it, and the preloaded content view replaces the ViewStub directly instead of being
        // inflated.
        if (activity instanceof IChatMsgView) {
            ChatMsgLayoutPreloadManager chatMsgLayoutPreloadManager = ((IChatMsgView) activity).getLayoutPreloadManager();

            // obtainView may give null, in which case the row falls through to normal inflation
            // below.
            itemView = chatMsgLayoutPreloadManager.obtainView(getLayoutId());
            if (itemView != null) {
                ViewStub stub = (ViewStub) itemView.findViewById(AppResources.IdRes.chatting_content_view_stub);
                if (stub != null && getContentLayoutId() != 0) {
                    View preloadedView = chatMsgLayoutPreloadManager.obtainView(getContentLayoutId());
                    if (preloadedView != null) {
                        // Copying the stub's inflatedId keeps the content view findable under the
                        // same id that stub.inflate would have given it.
                        final int inflateId = stub.getInflatedId();
                        if (inflateId != View.NO_ID) {
                            preloadedView.setId(inflateId);
                        }

                        final ViewParent parent = stub.getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ChatMsgLayoutPreloadManager.replaceViewStub(stub, preloadedView, (ViewGroup)parent);
                            innerContentView = preloadedView;
                        } else {
                            // A stub that is not inside a ViewGroup cannot be swapped out, so this
                            // case is an error.
                            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
                        }
                    }
                }
            }
        }

        // Used when there is no preload manager or it had no cached row; the row is inflated
        // without a parent.
        if (itemView == null) {
            itemView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(getLayoutId(), null);
        }

        // This also covers a preloaded row whose content was not preloaded: the stub is still in
        // place and is inflated with the subclass content layout.
        if (innerContentView == null) {
            ViewStub stub = (ViewStub)itemView.findViewById(AppResources.IdRes.chatting_content_view_stub);
            if (stub != null && getContentLayoutId() != 0) {
                stub.setLayoutResource(getContentLayoutId());
                innerContentView = stub.inflate();
            }
        }

        // The listener is removed before it is added, so inflating again on the same holder does
        // not register it twice. The Jelly Bean guard matches removeOnGlobalLayoutListener, which
        // needs that API level. Registration only happens while the ImGrayUtil height-change
        // switch is on.
        if (innerContentView != null && ImGrayUtil.isEnterChatPageHeightChangeFixEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            innerContentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            innerContentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        avatarView = (AvatarImageView) itemView.findViewById(AppResources.IdRes.chattting_avatar);
        avatarDecoration = (DecorationRelativeLayout) itemView.findViewById(AppResources.IdRes.decoration_for_avatar);
        titleLayout = (ViewGroup) itemView.findViewById(AppResources.IdRes.rl_title);
        titleText = (TextView) itemView.findViewById(AppResources.IdRes.chatting_title);
        labelLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.label_layout);
        specialTipsText = (TextView) itemView.findViewById(AppResources.IdRes.special_tips);
        titleSuffixText = (TextView) itemView.findViewById(AppResources.IdRes.title_suffix_tips);
        // With useNewStyle, both the star label and the title suffix get font-glyph drawables.
        // Otherwise only the star label gets one, using the filled star glyph and the same 9dp
        // size and 8dp/6dp spacing.
        if (useNewStyle) {
            applyStarIcon(activity, specialTipsText, AppResources.StringRes.icon_star, AppResources.ColorRes.ui_common_orange1_color);
            applyStarIcon(activity, titleSuffixText, AppResources.StringRes.icon_assistant, AppResources.ColorRes.ui_common_level2_base_color);
        } else {
            if (specialTipsText != null) {
                String star = activity.getString(AppResources.StringRes.icon_star_fill);
                int color = activity.getResources().getColor(AppResources.ColorRes.ui_common_orange1_color);
                TintableDrawable starDrawable = new TintableDrawable(star, color);
                starDrawable.size = ActivityUtils.dpToPx(activity, 9);
                specialTipsText.setCompoundDrawables(starDrawable, null, null, null);
                specialTipsText.setPadding(ActivityUtils.dpToPx(activity, 8), specialTipsText.getPaddingTop(),
                        specialTipsText.getPaddingRight(), specialTipsText.getPaddingBottom());
                specialTipsText.setCompoundDrawablePadding(ActivityUtils.dpToPx(activity, 6));
            }
        }
        titleSuffixText2 = (TextView) itemView.findViewById(AppResources.IdRes.title_suffix_tips_2);
        statusView = (PersonStatusView) itemView.findViewById(AppResources.IdRes.user_status_tips);
        signalIcon = (ImageView) itemView.findViewById(AppResources.IdRes.dt_signal);

        // When the id constant equals -1 no lookup is made and timeText keeps its null default.
        if (AppResources.IdRes.chatting_time_tv != -1) {
            timeText = (TextView) itemView.findViewById(AppResources.IdRes.chatting_time_tv);
            if (timeText != null) {
                // The time label uses the same bubble background and system text colour as the
                // tips views in inflateTipsView.
                timeText.setBackgroundResource(BubbleBackground.getBackgroundRes());
                timeText.setTextColor(ResourceUtils.getColor(AppResources.ColorRes.im_chat_sys_text));
            }
        }

        hiddenTimeText = (TextView) itemView.findViewById(AppResources.IdRes.chatting_item_hidden_time);
        contentContainer = (ViewGroup) itemView.findViewById(AppResources.IdRes.chatting_content_view_container);
        hiddenSelectBox = (CheckBox) itemView.findViewById(AppResources.IdRes.chatting_item_hidden_select);
        quickReplyIcon = itemView.findViewById(AppResources.IdRes.rl_quickly_reply_icon);
        msgTopIcon = itemView.findViewById(AppResources.IdRes.icon_msg_top);
        globalTagLayout = itemView.findViewById(AppResources.IdRes.global_tag_layout);
        globalTagIcon = itemView.findViewById(AppResources.IdRes.icon_global_tag);
        // contentView is the whole row here, not the inner content layout.
        contentView = itemView;
        countDownText = (TextView)itemView.findViewById(AppResources.IdRes.tv_chatting_count_down);
        atReadStatusText = (TextView) itemView.findViewById(AppResources.IdRes.tv_at_read_status);
        unreadCountText = (TextView) itemView.findViewById(AppResources.IdRes.chatting_unreadcount_tv1);

        Resources resources = itemView.getResources();
        // Both theme branches start from transparent. The highlight is blue3 whenever the
        // ImGrayUtil highlight switch is on. Otherwise it is white2 in dark mode and the common
        // background colour in light mode. These colours are the endpoints of the animator built
        // in bindMessageData and the fixed colour used by startHighlight.
        if (ThemeHelper.isDarkMode()) {
            transparentColor = resources.getColor(android.R.color.transparent);
            if (ImGrayUtil.isSupportAnthorHighlightEnabled()) {
                highlightColor = resources.getColor(AppResources.ColorRes.ui_common_blue3_color);
            } else {
                highlightColor = resources.getColor(AppResources.ColorRes.ui_common_white2_color);
            }
        } else {
            transparentColor = resources.getColor(android.R.color.transparent);
            if (ImGrayUtil.isSupportAnthorHighlightEnabled()) {
                highlightColor = resources.getColor(AppResources.ColorRes.ui_common_blue3_color);
            } else {
                highlightColor = resources.getColor(AppResources.ColorRes.ui_common_bg_color);
            }
        }

        // Title and status taps share clickListener, which tells them apart by view id.
        if (titleText != null) {
            titleText.setOnClickListener(clickListener);
        }
        if (statusView != null) {
            statusView.setOnClickListener(clickListener);
        }

        // initViews runs last, so subclasses can rely on every shared view field found above.
        initViews(activity, itemView);

        return itemView;
    }

    /**
     * Returns at once if tipsView already exists. Otherwise it inflates the tips stub, then looks
     * up the tips child views and gives them the system bubble style.
     */
    protected final void inflateTipsView() {
        if (tipsView != null) {
            return;
        }

        ViewStub stub = (ViewStub) itemView.findViewById(AppResources.IdRes.vs_view_tips);
        if (stub != null) {
            tipsView = stub.inflate();
        }
        // If there is no stub, or inflation gave nothing, the tips area is looked up directly
        // under rl_tips.
        if (tipsView == null) {
            tipsView = itemView.findViewById(AppResources.IdRes.rl_tips);
        }

        if (tipsView != null) {
            tipsSettingIcon = (ImageView) tipsView.findViewById(AppResources.IdRes.tips_setting);
            msgTipsView = tipsView.findViewById(AppResources.IdRes.msg_tips);
            msgTipsText = (TextView) tipsView.findViewById(AppResources.IdRes.msg_tips_text);
            msgTipsIcon = (ImageView) tipsView.findViewById(AppResources.IdRes.msg_tips_icon);
            msgStatusText = (TextView) tipsView.findViewById(AppResources.IdRes.msg_status_tip);

            // Tips bubbles share the background and text colour used for timeText, so system-style
            // labels in a row look alike.
            int backgroundRes = BubbleBackground.getBackgroundRes();
            int textColor = ResourceUtils.getColor(AppResources.ColorRes.im_chat_sys_text);
            if (msgTipsView != null) {
                msgTipsView.setBackgroundResource(backgroundRes);
            }
            if (msgTipsText != null) {
                msgTipsText.setTextColor(textColor);
            }
            if (msgStatusText != null) {
                msgStatusText.setBackgroundResource(backgroundRes);
                msgStatusText.setTextColor(textColor);
            }
        }
    }

    /**
     * Sets a 9dp font-glyph drawable as the left compound drawable, with 8dp left padding and a
     * 6dp gap to the text, keeping the other paddings. A null view is skipped, so layouts without
     * the label are fine.
     */
    private static void applyStarIcon(Context context, TextView textView, int starStrId, int starColorId) {
        if (textView == null) {
            return;
        }
        String star = context.getString(starStrId);
        int color = context.getResources().getColor(starColorId);
        TintableDrawable starDrawable = new TintableDrawable(star, color);
        starDrawable.size = ActivityUtils.dpToPx(context, 9);
        textView.setCompoundDrawables(starDrawable, null, null, null);
        textView.setPadding(ActivityUtils.dpToPx(context, 8), textView.getPaddingTop(),
                textView.getPaddingRight(), textView.getPaddingBottom());
        textView.setCompoundDrawablePadding(ActivityUtils.dpToPx(context, 6));
    }

    /**
     * Assigned only through setMessage. bindMessageData records messageId from its own argument
     * but leaves this field as it was, so applyChatTheme, highlightText and the click handlers
     * read whatever setMessage last stored.
     */
    public Message message;
    // ============ run-time data =================
    public final static View.OnLongClickListener emptyLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };
    /**
     * Read by refreshHiddenTime, which shows nothing while this is 0 or below.
     */
    long timeMillis = 0;
    protected ChatThemeItemObject themeItem;
    /**
     * Rebuilt on each bindMessageData call and started by startHighlight when the ImGrayUtil
     * highlight switch is off.
     */
    private ValueAnimator colorAnimator;
    protected int highlightColor;
    protected int transparentColor;
    public OnItemListener itemListener;
    /**
     * Last inner content height seen by layoutListener. It is 0 until the first layout, and that
     * first value is recorded without raising a change event.
     */
    private int lastLayoutHeight;
    // 是否允许使用新的交互／视觉
    protected boolean useNewStyle = ImGrayUtil.isGroupRoleFeatureEnabled();
    // ------------abstract/empty method--------------
    protected abstract int getLayoutId();
    /**
     * Returning 0 means there is no separate content layout. innerContentView then stays null,
     * which turns off translateItems, translateChildren and the reply content description for the
     * row.
     */
    protected abstract int getContentLayoutId();
    protected abstract void initViews(Activity activity, View view);
    protected abstract boolean useDarkTheme();
    // -----------overrides mesage layout --------------
    public abstract void setPosition(int position);
    public abstract void setTimestamp(final long timestamp);
    public void setStatusText(String statusText) {}
    public void setServerTime(long serverTime) {}
    public String getContentDescription() {
        return "";
    }
    public String getReplyDescription() {
        return "";
    }
    public TextView getStatusTextView() { return null; }
    /**
     * spans 缓存
     */
    final Map<String, Object> spanCache = new HashMap<String, Object>();
    /**
     * bind view with message, only fill/update layout content
     */
    public void bindMessageData(Activity activity, final long provideTimeMillis, Message msg, final int position) {
        // activity is stored first because the highlight, countdown, theme and click paths all
        // read it later.
        this.activity = activity;

        if (contentContainer != null) {
            // The animator moves the container background from transparent to the highlight colour
            // in 500 ms. With 3 repeats in REVERSE mode it makes 4 passes (up, down, up, down)
            // over 2000 ms and ends back at transparent. onAnimationEnd resets the background as
            // well, which also covers a cancelled run.
            colorAnimator = ObjectAnimator.ofInt(contentContainer, "backgroundColor", transparentColor, highlightColor);
            colorAnimator.setDuration(500);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.setRepeatCount(3);
            colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    resetBackground();
                }
            });
        }

        // Only messageId is taken from msg; the message field is not assigned here.
        messageId = msg.messageId();
    }
    // ----------final reused in other layouts-------------
    public final void bindMessage(Activity activity, final long provideTimeMillis, Message msg, final int position) {
        bindMessageData(activity, provideTimeMillis, msg, position);
        applyChatTheme();
    }
    @Deprecated
    protected boolean deprecatedFlag;
    @Deprecated
    public final void setDeprecatedFlag(boolean deprecatedFlag) {
        this.deprecatedFlag = deprecatedFlag;
    }

    /**
     * Returns true only when a theme reached applySystemMsgTheme. That needs message and activity
     * set, a conversation that ConversationUtils does not mark special, and a theme item that
     * carries a chatTheme.
     */
    protected final boolean applyChatTheme() {
        if (message == null || activity == null) {
            return false;
        } else if (ConversationUtils.isSpecialConversation(message.conversation())) {
            return false;
        } else if (this.themeItem == null) {
            return false;
        } else if (this.themeItem.chatTheme == null) {
            return false;
        } else {
            applySystemMsgTheme(this.themeItem.chatTheme);
            return true;
        }
    }

    /**
     * A theme colour of 0 counts as unset, so the label keeps its current text colour or
     * background.
     */
    public void applySystemMsgTheme(ChatThemeObject theme) {
        if (timeText == null) {
            return;
        }
        if (theme.systemMsgColor != 0) {
            timeText.setTextColor(theme.systemMsgColor);
        }
        if (theme.systemMsgBackgroundColor != 0) {
            // All eight radii equal r, meaning four corners each with the same x and y radius.
            // Null inset and inner radii give a solid, evenly rounded rectangle filled with the
            // theme colour.
            final float r = ResourceUtils.getDimension(AppResources.DimenRes.im_chat_sys_bg_radius);
            final float[] rArray = new float[]{r, r, r, r, r, r, r, r};
            RoundRectShape roundRectShape = new RoundRectShape(rArray, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(theme.systemMsgBackgroundColor);
            ViewCompat.setBackground(timeText, shapeDrawable);
        }
    }

    /**
     * Deletes through Message.delete with no callback. In a ChatMsgActivity it then reports this
     * single message to the activity's message listener as removed. A null message does nothing.
     */
    protected final void deleteMessage() {
        if (message != null) {
            message.delete(null);

            if (activity instanceof ChatMsgActivity) {
                List<Message> m = new ArrayList<Message>(1);
                m.add(message);
                ((ChatMsgActivity)activity).getMessageListener().onRemoved(m);
            }
        }
    }

    /**
     * Set by bindMessageData and null before the first bind; the highlight and theme paths check
     * for that.
     */
    public Activity activity;

    /**
     * set message
     */
    public final void setMessage(Message message) {
        this.message = message;
    }

    public final Message getMessage() {
        return message;
    }

    /**
     * The listener this holder last registered, kept so it can be recognised and detached when the
     * holder is rebound.
     */
    private MessageCountDownManager.OnMessageTimerListener timerListener;

    /**
     * attach the count down text to the timer of the message
     */
    public final void bindCountDown(MessageCountDownManager.CountDownItem countDownItem) {
        if (countDownItem != null) {
            if (message != null) {
                // The old item's slot is cleared only if it still holds this holder's listener,
                // which leaves a registration made by another holder untouched.
                MessageCountDownManager.CountDownItem oldItem = MessageCountDownManager.getInstance().getCountDownItem(message.messageId());
                // detach the listener of this holder from the previous message
                if (oldItem != null && timerListener != null && oldItem.getTimerListener(activity.hashCode()) != null
                        && oldItem.getTimerListener(activity.hashCode()) == timerListener) {
                    oldItem.setTimerListener(activity.hashCode(), null);
                }
            }
            // A fresh listener object each time lets the identity check above tell this holder's
            // registration apart from others.
            timerListener = new MessageCountDownManager.OnMessageTimerListener() {
                @Override
                public void onRemainTimer(long timerMessageId, long remainSeconds) {
                    // Ticks are ignored when the timer's message id differs from the held
                    // message's id.
                    if (countDownText != null && timerMessageId == message.messageId()) {
                        // Values of 0 or below are shown as 1 second rather than 0.
                        if (remainSeconds <= 0) {
                            remainSeconds = 1;
                        }
                        // Example: 125 seconds gives 2 minutes and 5 seconds, shown as 2′5″. 45
                        // seconds gives 0 minutes and is shown as 45″. Seconds are not
                        // zero-padded.
                        long minutes = remainSeconds / 60;
                        if (minutes > 0) {
                            long seconds = remainSeconds % 60;
                            countDownText.setText(StringUtils.concat(new String[]{String.valueOf(minutes), "\u2032",
                                    String.valueOf(seconds), "\u2033"}));
                            return;
                        }
                        countDownText.setText(StringUtils.join(Long.valueOf(remainSeconds), "\u2033"));
                    }
                }
            };
            countDownItem.setTimerListener(activity.hashCode(), timerListener);
        }
    }

    /**
     * Restores the transparent container background. It is called when the highlight animation
     * ends, by the delayed reset task and by stopHighlight, and requires contentContainer to be
     * non-null.
     */
    public void resetBackground() {
        contentContainer.setBackgroundColor(transparentColor);
    }

    /**
     * set listener
     */
    public final void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * @param textView target
     * @return string or empty
     */
    protected String getTextOf(TextView textView) {
        return textView == null ? "" : (textView.getText() == null ? "" : textView.getText().toString());
    }

    protected String getTimeString() {
        // A time label that is missing or not VISIBLE gives an empty string.
        return (timeText == null || timeText.getVisibility() != View.VISIBLE) ? "" : getTextOf(timeText);
    }

    protected final String getNameText() {
        // For your own messages the localised "me" string is used instead of the title text.
        return isSelf ? getString2(AppResources.StringRes.me) : getTextOf(titleText);
    }

    /**
     * @param resid string resource ID
     * @return localized string
     */
    public static String getString2(int resid) {
        return AppContextHolder.getInstance().getContext().getString(resid);
    }

    /**
     * @param resId color resource ID
     * @return item resource color
     */
    protected static int getColor2(int resId) {
        return AppContextHolder.getInstance().getContext().getResources().getColor(resId);
    }

    /**
     * @param resId dimension resource ID
     * @return item resource dimension size
     */
    protected static int getDimensionSize(int resId) {
        return AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * The row gets getContentDescription and the inner content gets getReplyDescription. Both are
     * empty unless a subclass overrides them.
     */
    public final void refreshContentDescription() {
        if (itemView != null) {
            itemView.setContentDescription(getContentDescription());
        }
        if (innerContentView != null) {
            innerContentView.setContentDescription(getReplyDescription());
        }
    }

    public final View getInnerContentView() {
        return innerContentView;
    }

    /**
     * 设置时间
     */
    public void setTimeVisible(int pos, boolean visibility, long providedTimeMillis) {
        if (timeText == null) {
            return;
        }
        if (visibility) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateUtils.formatTime(providedTimeMillis));
        } else {
            timeText.setVisibility(View.GONE);
        }
    }

    public final void refreshHiddenTime() {
        // A timeMillis of 0 or below leaves the label text unchanged.
        if (hiddenTimeText != null && timeMillis > 0) {
            hiddenTimeText.setText(DateUtils.formatDuration(timeMillis));
        }
    }

    /**
     * Moves the hidden time label by translation, then shifts the other content children left just
     * far enough to keep them clear of it.
     */
    public final void translateItems(float translation) {
        if (hiddenTimeText == null || contentContainer == null || innerContentView == null) {
            return;
        }

        hiddenTimeText.setTranslationX(translation);

        float offset = 0;
        // Widths are 0 before the first layout; then offset stays 0 and the children return to
        // rest.
        if (contentContainer.getWidth() > 0 && innerContentView.getWidth() > 0 && hiddenTimeText.getWidth() > 0) {
            int[] location = new int[2];
            innerContentView.getLocationInWindow(location);

            // right is the label's left edge after translation. leftContent is the content's right
            // edge, taken from its window x plus width, minus its own translation. Example:
            // container 1000, label 120 and translation -80 give right 800. Content at x 600 and
            // 300 wide gives 900, so offset is -100 and the children move 100 px left.
            float right = contentContainer.getWidth() - hiddenTimeText.getWidth() + translation;
            float leftContent = location[0] + innerContentView.getWidth() - innerContentView.getTranslationX();

            if (right < leftContent) {
                offset = right - leftContent;
            }
        }

        int count = contentContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentContainer.getChildAt(i);
            // The time label, selection box and reply icon keep their own translation; every other
            // child gets the same offset.
            if (child != hiddenTimeText && child != hiddenSelectBox && child != quickReplyIcon) {
                child.setTranslationX(offset);
            }
        }
    }

    /**
     * Uses the same exclusions as translateItems but applies translation directly.
     * translateChildren(0) puts the movable children back at rest.
     */
    public final void translateChildren(float translation) {
        if (contentContainer == null || innerContentView == null) {
            return;
        }

        int count = contentContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = contentContainer.getChildAt(i);
            if (view != null && view != hiddenTimeText && view != hiddenSelectBox && view != quickReplyIcon) {
                view.setTranslationX(translation);
            }
        }
    }

    /**
     * An alpha of 0 or below hides the icon with GONE. Any other value shows it with that alpha
     * and horizontal offset. quickReplyIcon must exist.
     */
    public final void setReplyIconState(final float alpha, final float translationX) {
        if (alpha <= 0) {
            quickReplyIcon.setVisibility(View.GONE);
        } else {
            quickReplyIcon.setVisibility(View.VISIBLE);
            quickReplyIcon.setAlpha(alpha);
            quickReplyIcon.setTranslationX(translationX);
        }
    }

    public final void playReplyAnimation(final boolean shouldReply) {
        int count = contentContainer.getChildCount();

        // The current offset is read from the first movable child, since translateChildren and
        // translateItems give every movable child the same offset.
        float itemOrigX = 0;
        for (int i = 0; i < count; i++) {
            View view = contentContainer.getChildAt(i);
            if (view != null && view != hiddenTimeText && view != hiddenSelectBox && view != quickReplyIcon) {
                itemOrigX = view.getTranslationX();
                break;
            }
        }

        // The view animation runs from 0 to -itemOrigX on top of each view's current translation,
        // so the views appear to slide back to rest. For example, an offset of 120 px animates by
        // -120 px over 300 ms.
        TranslateAnimation slideToEndAnimation = new TranslateAnimation(0, -1 * itemOrigX, 0, 0);
        slideToEndAnimation.setDuration(300);
        slideToEndAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                translateChildren(0);
                if (shouldReply && itemListener != null) {
                    itemListener.onReply(message);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        for (int i = 0; i < count; i++) {
            View view = contentContainer.getChildAt(i);

            // Only visible movable children are animated; hidden ones are still reset by
            // translateChildren(0) at the end.
            if (view != null && view != hiddenTimeText && view != hiddenSelectBox && view != quickReplyIcon
                    && view.getVisibility() == View.VISIBLE) {
                view.startAnimation(slideToEndAnimation);
            }
        }
    }

    /**
     * Immutable index and value pair handed to OnItemListener.onPartialItemClick.
     */
    public final static class IndexedValue {
        public final int index;
        public final Object value;

        public IndexedValue(int index, Object value) {
            this.index = index;
            this.value = value;
        }
    }
    /**
     * The divider stub is inflated only when a marker is requested, so passing false before any
     * inflation does nothing. When this method shows the divider, its start text is visible.
     */
    public final void setNewMessageStart(boolean isNewMessageStart) {
        ensureNewMessageView(isNewMessageStart);
        if (newMessageView != null) {
            if (isNewMessageStart) {
                View msgStartTextView = newMessageView.findViewById(AppResources.IdRes.tv_msg_start_text);
                msgStartTextView.setVisibility(View.VISIBLE);
                newMessageView.setVisibility(View.VISIBLE);
            } else {
                newMessageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the divider with its start text hidden, unlike setNewMessageStart(true).
     */
    public final void showNewMessageStart() {
        ensureNewMessageView(true);
        if (newMessageView != null) {
            View msgStartTextView = newMessageView.findViewById(AppResources.IdRes.tv_msg_start_text);
            msgStartTextView.setVisibility(View.GONE);
            newMessageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A ViewStub leaves the hierarchy once inflated, so the result is cached in newMessageView and
     * the stub is never looked up again.
     */
    private void ensureNewMessageView(boolean isNewMessageStart) {
        if (isNewMessageStart && newMessageView == null) {
            if (itemView != null) {
                ViewStub stub = (ViewStub)itemView.findViewById(AppResources.IdRes.stub_new_message_start);
                if (stub != null) {
                    newMessageView = stub.inflate();
                }
            }
        }
    }
    //=================== 信息高亮功能 ====================
    private Runnable resetBackgroundTask = new Runnable() {

        // Posted on contentContainer by startHighlight to clear the fixed highlight colour 3000 ms
        // later.
        @Override
        public void run() {
            resetBackground();
        }
    };
    /**
     * The mode is chosen by the ImGrayUtil highlight switch. When it is on, the container takes
     * the highlight colour at once and a reset is scheduled. When it is off, the prepared colour
     * animator is started. Both modes need a live activity and a container.
     */
    public void startHighlight() {
        if (ImGrayUtil.isSupportAnthorHighlightEnabled()) {
            if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
                return;
            }
            if (contentContainer == null) {
                return;
            }
            contentContainer.setBackgroundColor(highlightColor);
            // Removing the pending task first keeps only one reset queued. A second call 1 s after
            // the first keeps the highlight until 3 s after the second call.
            contentContainer.removeCallbacks(resetBackgroundTask);
            contentContainer.postDelayed(resetBackgroundTask, 3000L);
        } else {
            if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
                return;
            }
            if (contentContainer == null) {
                return;
            }
            if (colorAnimator != null) {
                colorAnimator.start();
            }
        }
    }

    /**
     * Undoes whichever mode is active. It drops the pending reset, or cancels the animator; in
     * animator mode the background is reset only if the animator had started.
     */
    public final void stopHighlight() {
        if (ImGrayUtil.isSupportAnthorHighlightEnabled()) {
            if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
                return;
            }
            if (contentContainer == null) {
                return;
            }
            contentContainer.removeCallbacks(resetBackgroundTask);
            resetBackground();
        } else {
            if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
                return;
            }
            if (contentContainer == null) {
                return;
            }

            if (colorAnimator != null && colorAnimator.isStarted()) {
                colorAnimator.cancel();
                resetBackground();
            }
        }
    }

    /**
     * highlight the given range of the status text for a while
     */
    public final void highlightText(PairWrapper<Integer, Integer> range) {
        final TextView textView = getStatusTextView();
        if (textView == null) {
            return;
        }
        if (range == null) {
            Logger.log("AbsChatViewHolder", new Object[]{"mid:", Long.valueOf(message.messageId()), ", pair is null"});
            return;
        }
        try {
            CharSequence text = textView.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Example: text "abcdef" with range (1, 4) highlights "bcd", spanning 1 to 1 + 3 = 4.
            CharSequence highlighted = text.subSequence(range.first.intValue(), range.second.intValue());
            if (!TextUtils.isEmpty(highlighted) && range.first.intValue() >= 0 && range.second.intValue() <= text.length()) {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                final RoundedBackgroundSpan span = new RoundedBackgroundSpan(
                        Doraemon.getContext().getResources().getColor(AppResources.ColorRes.ui_common_blue3_color), 0, SpanDefaults.DEFAULT);
                span.style = 1;
                // 33: Spanned.SPAN_INCLUSIVE_INCLUSIVE
                builder.setSpan(span, range.first.intValue(), range.first.intValue() + highlighted.length(), 33);
                textView.setText(builder);
                // The removal re-reads the text current at that moment and removes only this span
                // object, leaving any other spans on the text in place.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityUtils2.isActivityAlive(activity)) {
                            return;
                        }
                        SpannableString string = new SpannableString(textView.getText());
                        string.removeSpan(span);
                        textView.setText(string);
                    }
                }, 3000L);
            }
        } catch (Exception e) {
            Logger.log("AbsChatViewHolder",
                    new Object[]{"mid:", Long.valueOf(message.messageId()), ", illegal index:", e.getMessage()});
        }
    }

    /**
     * Only DingtalkBaseActivity hosts have a loading dialog to dismiss; other activities are
     * ignored.
     */
    public final void dismissLoading() {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    public final void setThemeItem(ChatThemeItemObject themeItem) {
        this.themeItem = themeItem;
    }

    // 是否是自己发的消息
    protected boolean isSelf = false;

    /**
     * Dispatches by view id. Title and status taps show a bottom sheet with the nick and, if
     * shown, the status, plus haptic feedback. A custom role label tap builds a copy dialog, which
     * may include an added-by line from a fetched profile.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.IdRes.chatting_title || id == AppResources.IdRes.user_status_tips
                    || id == AppResources.IdRes.custom_role_label_id) {
                if (id == AppResources.IdRes.chatting_title || id == AppResources.IdRes.user_status_tips) {
                    List<IMCopyObject> dataList = new ArrayList<IMCopyObject>();
                    dataList.add(new IMCopyObject(activity.getString(AppResources.StringRes.user_profile_nick),
                            titleText.getText().toString(), IMCopyObject.TYPE.NICK
                    ));
                    if (statusView != null && statusView.getVisibility() == View.VISIBLE) {
                        dataList.add(new IMCopyObject(activity.getString(AppResources.StringRes.dt_common_ownness),
                                statusView.getTag(), IMCopyObject.TYPE.STATUS
                        ));
                    }

                    // A message without a conversation passes an empty conversation id to the
                    // sheet.
                    String cid = message.conversation() != null ? message.conversation().conversationId() : "";
                    IMCopyBottomSheetFragment.newInstance(dataList, cid).showSheet(((FragmentActivity) activity).getSupportFragmentManager());
                    // 添加触觉反馈
                    HapticUtils.performHaptic(v, 50L);
                    return;
                }
                // Reached only for custom_role_label_id. The dialog needs a FragmentActivity, but
                // haptic feedback fires either way.
                final AbsChatViewHolder viewHolder = AbsChatViewHolder.this;
                Map<String, String> properties = ImUtUtils.buildConversationProps(
                        viewHolder.message == null ? null : viewHolder.message.conversation());
                if (AbsChatViewHolder.this.activity instanceof FragmentActivity) {
                    final FragmentActivity fragmentActivity = (FragmentActivity) AbsChatViewHolder.this.activity;
                    // 复制文本
                    final List<IMDialogUtils.CopyItem> valueToCopyList = new ArrayList<IMDialogUtils.CopyItem>();
                    // Only the first group role is used. Its modifier id is fetched as a user
                    // profile, whose nick goes into the dt_group_role_added_by text with the role
                    // name.
                    if (viewHolder.titleText != null && viewHolder.groupRoles != null
                            && viewHolder.groupRoles.size() > 0 && viewHolder.groupRoles.get(0) != null) {
                        final String addedByRoleName = viewHolder.groupRoles.get(0).name;
                        final long addedById = viewHolder.groupRoles.get(0).modifier;
                        // With no role name, or an id of 0 or below, the dialog shows only the
                        // title text, without any fetch.
                        if (TextUtils.isEmpty(addedByRoleName) || addedById <= 0) {
                            valueToCopyList.add(new IMDialogUtils.CopyItem(viewHolder.titleText.getText().toString(), null));
                            viewHolder.showCopyDialog(fragmentActivity, valueToCopyList, properties);
                        } else {
                            // Every outcome ends in showCopyDialog. A profile with a nick adds the
                            // added-by text next to the title. A missing nick or an error adds the
                            // title alone.
                            ContactInterface.getInstance().fetchUserProfile(addedById,
                                    ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                                @Override
                                public void onProgress(Object o, int i) {
                                }

                                @Override
                                public void onDataReceived(Object o) {
                                    UserProfileObject user = (UserProfileObject)o;
                                    if (user == null || TextUtils.isEmpty(user.nick)) {
                                        valueToCopyList.add(new IMDialogUtils.CopyItem(viewHolder.titleText.getText().toString(), null));
                                    } else {
                                        String txtToCopy = AppContextHolder.getInstance().getContext().getString(AppResources.StringRes.dt_group_role_added_by, user.nick, addedByRoleName);
                                        valueToCopyList.add(new IMDialogUtils.CopyItem(viewHolder.titleText.getText().toString(), txtToCopy));
                                    }
                                    viewHolder.showCopyDialog(fragmentActivity, valueToCopyList, properties);
                                }

                                @Override
                                public void onException(String errorCode, String errorMsg) {
                                    valueToCopyList.add(new IMDialogUtils.CopyItem(viewHolder.titleText.getText().toString(), null));
                                    viewHolder.showCopyDialog(fragmentActivity, valueToCopyList, properties);
                                }

                            }, ApiEventListener.class, fragmentActivity));
                        }
                    } else {
                        if (viewHolder.titleText != null) {
                            valueToCopyList.add(new IMDialogUtils.CopyItem(viewHolder.titleText.getText().toString(), null));
                        }
                        viewHolder.showCopyDialog(fragmentActivity, valueToCopyList, properties);
                    }
                }
                HapticUtils.performHaptic(v, 50L);
            }
        }
    };
    /**
     * Found in inflateView and given a star icon there; null when the layout lacks the
     * special_tips id.
     */
    protected TextView specialTipsText;
    /**
     * 显示复制信息的对话
     */
    private void showCopyDialog(final FragmentActivity fragmentActivity, final List<IMDialogUtils.CopyItem> valueToCopyList, final Map<String, String> properties) {
        if (statusView != null && statusView.getVisibility() == View.VISIBLE) {
            valueToCopyList.add(new IMDialogUtils.CopyItem(statusView.getText().toString(), null));
        }
        IMDialogUtils.showCopyListDialog(fragmentActivity, ResourceUtils.getString(AppResources.StringRes.dt_im_click_to_copy_info), valueToCopyList, "copyName", properties);
    }

    // layout change listener
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every global layout in innerContentView's tree; inflateView registers it only
        // while the ImGrayUtil height-change switch is on.
        @Override
        public void onGlobalLayout() {
            if (innerContentView != null) {
                final int height = innerContentView.getHeight();

                // The first measured height only seeds lastLayoutHeight. A later change, for
                // example from 120 to 180 px, calls onHeightChange(view, 120, 180).
                if (lastLayoutHeight > 0 && lastLayoutHeight != height && itemListener != null) {
                    // if view height changed, notify listener
                    itemListener.onHeightChange(innerContentView, lastLayoutHeight, height);
                }

                lastLayoutHeight = innerContentView.getHeight();
            }
        }
    };

    int position = -1;
    /**
     * Copied from the bound message in bindMessageData; 0 until then.
     */
    public long messageId = 0;
}
