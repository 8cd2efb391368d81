/*
 * Builds a floating calendar notice card. The constructor inflates one of two layouts depending on
 * a feature flag, and setContent fills it from a FloatInfo: the header, one row per text item, an
 * optional conflicting-events panel and up to three action buttons. setContent stores the
 * FloatInfo in floatInfo, which updateButtons and refreshRunnable then read, so setContent must
 * run before either of them. While a closable notice is attached, refreshRunnable reposts itself
 * on the main handler every five seconds, and detaching removes it. Once the notice expires, the
 * runnable passes a follow-up notice to FloatWindowDispatcher instead of updating this view.
 */
package com.alibaba.android.calendar.popup.floatingwindow;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.popup.floatingwindow.util.FloatingViewUtil;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import java.util.Collection;
import java.util.List;

import unnamed.R;
import unnamed.FloatWindowDispatcher;
import unnamed.FloatWindowParam;
import unnamed.FloatNoticeV2;
import unnamed.CalendarFlags;
import unnamed.Analytics;
import unnamed.ActionChecker;
import unnamed.Dimens;
import unnamed.AppUtils;
import unnamed.CollectionUtils2;
import unnamed.ResourceUtils4;
import unnamed.BlueButtonTheme;
import unnamed.WhiteButtonTheme;
import unnamed.MainHandler;

/**
 * The header views, the button array and the bottom layouts are looked up once in the constructor
 * and reused by every later call, so both layouts must supply these ids.
 */
public class FloatingWindowView extends FrameLayout {
    private final Context context;
    private View moreView;
    private TextView bizTypeView;
    private TextView titleView;
    private LinearLayout containerLayout;
    private View bottomLayout;
    private View newBottomLayout;
    private Button[] buttons;
    /**
     * Set false on attach and true on detach, so outside code can tell whether the view is still
     * on screen.
     */
    public boolean detached;
    /**
     * Holds the last non-null FloatInfo passed to setContent; it stays null until then, and the
     * refresh and button code read it.
     */
    private FloatInfo floatInfo;
    /**
     * Stays null until updateButtons takes the new-bottom branch; the refresh runnable null-checks
     * it before hiding it.
     */
    private View laterView;

    public FloatingWindowView(Context context) {
        this(context, null);
    }

    public FloatingWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingWindowView(final Context aContext, AttributeSet attrs, int defStyle) {
        super(aContext, attrs, defStyle);
        this.context = aContext;
        // The same flag is checked again in refreshRunnable, so the layout chosen here and the
        // refresh behaviour stay in step.
        if (CalendarFlags.isFloatViewV2Enabled()) {
            LayoutInflater.from(getContext()).inflate(R.layout.calendar_float_notification_view_v2, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.calendar_float_notification_view, this);
        }
        bizTypeView = (TextView) findViewById(R.id.tv_biz_type);
        titleView = (TextView) findViewById(R.id.tv_title);
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        bottomLayout = findViewById(R.id.layout_bottom);
        newBottomLayout = findViewById(R.id.layout_new_bottom);
        // The legacy bottom's three fixed slots; action item i always maps to buttons[i], and
        // items beyond three are dropped.
        buttons = new Button[]{
                (Button) findViewById(R.id.btn_first),
                (Button) findViewById(R.id.btn_second),
                (Button) findViewById(R.id.btn_third)
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The refresh only starts for closable notices, and only if setContent ran before the view
        // was attached.
        if (floatInfo != null && floatInfo.closable) {
            // Removing before posting keeps at most one pending refresh when the view is attached
            // again.
            MainHandler.getHandler().removeCallbacks(refreshRunnable);
            MainHandler.getHandler().postDelayed(refreshRunnable, 5000L);

        }
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This mirrors the attach check, so a closable notice leaves no pending runnable that
        // still holds this view.
        if (floatInfo != null && floatInfo.closable) {
            MainHandler.getHandler().removeCallbacks(refreshRunnable);

        }
        detached = true;
    }

    // Refreshes the time title every 5 seconds, then updates the "later" entry once the event has begun.
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            // Reads the shared floatInfo on each tick, so a later setContent call changes what the
            // next tick refreshes.
            FloatInfo info = floatInfo;
            if (info != null && info.extraInfo != null) {
                FloatNoticeV2 noticeV2 = floatInfo.extraInfo;
                long currentTimeMs = AppUtils.getCurrentTime();
                // Once now reaches expireTime, this view stops refreshing and the dispatcher gets
                // the next notice built by createNextNotice.
                if (currentTimeMs >= noticeV2.expireTime) {
                    MainHandler.getHandler().removeCallbacks(refreshRunnable);
                    FloatWindowDispatcher.dispatchFloatWindow(noticeV2.createNextNotice());
                    return;
                }
                SpannableString time = FloatingViewUtil.buildTimeTitle(noticeV2);
                // A non-empty time title keeps the loop going and skips the later-entry check for
                // this tick. The loop ends only when the title comes back empty or the notice
                // expires.
                if (!TextUtils.isEmpty(time)) {
                    titleView.setText(time);
                    MainHandler.getHandler().postDelayed(refreshRunnable, 5000L);
                    return;
                }
                MainHandler.getHandler().removeCallbacks(refreshRunnable);
            }
            // This point is reached when extraInfo is null or the time title was empty. The
            // start-time check runs only under the v2 layout flag.
            if (CalendarFlags.isFloatViewV2Enabled()) {
                FloatInfo info2 = floatInfo;
                if (info2 != null) {
                    FloatWindowParam param = info2.extraInfo;
                    if (param != null) {
                        long now = AppUtils.getCurrentTime();
                        // This is true once the start time has passed, since start minus now is
                        // then negative, and always for all-day events.
                        if (param.mStartTime - now < 0 || param.mAllDayEvent) {
                            if (CalendarFlags.isNewBottomEnabled() && ActionChecker.supportsNewBottom(param.mBizType)) {
                                if (laterView != null) {
                                    laterView.setVisibility(View.GONE);
                                }
                            } else {
                                // Clears the later action and rebuilds the buttons. The same
                                // new-bottom check failed just above, so updateButtons takes its
                                // legacy branch here.
                                info2.clickAction = null;
                                updateButtons(info2);
                            }
                        }

                    }
                }
            }
        }
    };

    /**
     * A null argument is ignored and leaves any earlier content in place. Otherwise the info
     * becomes the shared floatInfo before any view is filled, because updateButtons reads
     * floatInfo rather than its argument.
     */
    public void setContent(final FloatInfo info) {
        if (info == null) {
            return;
        }
        this.floatInfo = info;
        bizTypeView.setText(info.title);
        // The info's type value is used directly as the text color int.
        bizTypeView.setTextColor(info.type);
        titleView.setText(info.content);
        List<FloatInfo.TextItem> items = info.textItems;
        if (items != null) {
            // Null entries are skipped, so they add no row. Each remaining item adds a new row to
            // containerLayout.
            for (int i = 0; i < items.size(); i++) {
                FloatInfo.TextItem item = items.get(i);
                if (item == null) {
                    continue;
                }
                View view;
                int offset = 0;
                // Under the v2 item flag, offset adds one TAG_WIDTH for each visible tag (bold and
                // underlined), and the text width is later reduced by that amount.
                if (CalendarFlags.isFloatItemV2Enabled()) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_float_notification_item_v2, null);
                    TextView labelView = ((TextView) view.findViewById(R.id.tv_tag));
                    labelView.setVisibility(item.bold ? View.VISIBLE : View.GONE);
                    if (item.bold) {
                        offset += Dimens.TAG_WIDTH;
                    }
                    TextView optionalView = ((TextView) view.findViewById(R.id.tv_optional));
                    if (optionalView != null) {
                        optionalView.setVisibility(item.underlined ? View.VISIBLE : View.GONE);
                        if (item.underlined) {
                            offset += Dimens.TAG_WIDTH;
                        }
                    }
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_float_notification_item, null);
                }
                // Each row is full width with an 8dp top margin, which spaces the rows apart.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams).setMargins(0,
                        ResourceUtils4.getDimensionPixelSize(R.dimen.dp8), 0, 0);
                IconFontTextView icon = (IconFontTextView) view.findViewById(R.id.ift_icon);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                // Cancel-style notices strike through the text of every row.
                if (floatInfo != null && floatInfo.contentStyle == FloatInfo.ContentStyle.CANCEL_STYLE) {
                    contentView.setPaintFlags(contentView.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                icon.setText(item.textColor);
                contentView.setText(item.text);
                if (CalendarFlags.isFloatItemV2Enabled()) {
                    // Max width is screen minus tag offset minus icon minus three margins.
                    // Assuming a screen of 1080, TAG_WIDTH 60, ICON_WIDTH 48 and a margin of 32, a
                    // row with both tags gets 1080 − 120 − 48 − 96 = 816 pixels before the end is
                    // ellipsized.
                    contentView.setMaxWidth(AppUtils.getScreenWidth(context) - offset - Dimens.ICON_WIDTH
                            - Dimens.HORIZONTAL_MARGIN * 3);
                    contentView.setSingleLine(true);
                    contentView.setMaxLines(1);
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                }
                containerLayout.addView(view, layoutParams);
            }
        }
        updateConflictEvents(info);
        updateButtons(info);
        // The listener reads info.clickListener each time it is clicked, so a null listener makes
        // the card click do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.clickListener != null) {
                    info.clickListener.onClick(v);
                }
            }
        });
        // Asynchronous loading runs only when both a loader and extra info exist. It receives this
        // view together with the sender id.
        if (floatInfo.contentAsync != null && floatInfo.extraInfo != null) {
            floatInfo.contentAsync.loadContent(floatInfo.extraInfo.mSenderId, this);
        }
    }

    /**
     * The argument supplies the action items, but the choice of branch and the later action come
     * from floatInfo. Both are the same object in every call shown.
     */
    private void updateButtons(final FloatInfo info) {
        FloatWindowParam param = floatInfo.extraInfo;
        if (param == null) {
            return;
        }
        // The new bottom is used only when its flag is on and the business type supports it.
        // Otherwise the legacy three-button bar is shown.
        if (CalendarFlags.isNewBottomEnabled() && ActionChecker.supportsNewBottom(param.mBizType)) {
            bottomLayout.setVisibility(View.GONE);
            newBottomLayout.setVisibility(View.VISIBLE);
            laterView = findViewById(R.id.layout_later);
            // The later entry is shown only when floatInfo has a click action with a listener. The
            // click handler reads the listener again at click time.
            if (floatInfo.clickAction != null && floatInfo.clickAction.clickListener != null) {
                laterView.setVisibility(View.VISIBLE);
                laterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatInfo.clickAction.clickListener.onClick(v);
                    }
                });
            } else {
                laterView.setVisibility(View.GONE);
            }
            final DtButton[] dtButtons = {
                    (DtButton) findViewById(R.id.dt_btn_first),
                    (DtButton) findViewById(R.id.dt_btn_second),
                    (DtButton) findViewById(R.id.dt_btn_third)
            };
            // All three buttons are hidden first, so only slots with a non-null item become
            // visible again.
            for (int i = 0; i < 3; i++) {
                dtButtons[i].setVisibility(View.GONE);
            }
            List<FloatInfo.ActionItem> actionItems = info.actionItems;
            if (actionItems != null) {
                // At most three items are shown. A null item leaves its slot hidden and does not
                // shift later items into it.
                for (int i = 0; i < actionItems.size() && i < 3; i++) {
                    DtButton button = dtButtons[i];
                    final FloatInfo.ActionItem actionItem = actionItems.get(i);
                    if (actionItem == null) {
                        continue;
                    }
                    button.setVisibility(View.VISIBLE);
                    // The label goes through toString here, whereas the legacy branch passes the
                    // label to setText as it is.
                    button.setText(actionItem.label.toString());
                    if (actionItem.style == FloatInfo.ActionStyle.BLUE_BUTTON) {
                        button.setTheme(new BlueButtonTheme());
                    } else {
                        button.setTheme(new WhiteButtonTheme());
                    }
                    if (actionItem.clickListener != null) {
                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionItem.clickListener.onClick(v);
                            }
                        });
                    }
                }
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            newBottomLayout.setVisibility(View.GONE);
            for (Button button : buttons) {
                if (button != null) {
                    button.setVisibility(GONE);
                }
            }
            List<FloatInfo.ActionItem> items = info.actionItems;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (i >= buttons.length) {
                        break;
                    }
                    Button button = buttons[i];
                    final FloatInfo.ActionItem item = items.get(i);
                    if (item == null) {
                        continue;
                    }
                    button.setVisibility(VISIBLE);
                    button.setText(item.label);
                    // Blue and unrecognised styles share the filled look. Only WHITE_BUTTON gets
                    // the theme-colored text and the float button background.
                    if (item.style == FloatInfo.ActionStyle.BLUE_BUTTON) {
                        button.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_white_text_color));
                        button.setBackgroundResource(R.drawable.ui_common_level1_button_bg);
                    } else if (item.style == FloatInfo.ActionStyle.WHITE_BUTTON) {
                        button.setTextColor(ContextCompat.getColor(context, R.color.ui_common_theme_text_color));
                        button.setBackgroundResource(R.drawable.calendar_float_button_bg);
                    } else {
                        button.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_white_text_color));
                        button.setBackgroundResource(R.drawable.ui_common_level1_button_bg);
                    }
                    if (item.clickListener != null) {
                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.clickListener.onClick(v);
                            }
                        });
                    }
                }
            }
        }

    }

    private void updateConflictEvents(FloatInfo info) {
        // The panel appears only with its flag on and a non-empty list. Otherwise nothing in the
        // conflict area is touched.
        if (CalendarFlags.isConflictEventsEnabled() && info.listInfo != null
                && !CollectionUtils2.isEmpty((Collection) info.listInfo.items)) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_more);
            // A ViewStub can be inflated only once, so moreView guards against inflating it again
            // on a repeat call.
            if (moreView == null) {
                moreView = stub.inflate();
            }
            final FloatInfo.TitledStrings listInfo = info.listInfo;
            final View eventNumView = findViewById(R.id.ll_conflict_event_num);
            final TextView titleView = (TextView) findViewById(R.id.tv_conflict_event_num);
            final IconFontTextView indicatorView = (IconFontTextView) findViewById(R.id.ift_conflict_event_indicator);
            titleView.setText(listInfo.title);
            final View eventList = findViewById(R.id.ll_conflict_event_list);
            // Each call starts with the list collapsed. The header click then flips between
            // visible and gone and swaps the arrow icon to match.
            eventList.setVisibility(View.GONE);
            eventNumView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int visibility = eventList.getVisibility();
                    boolean flag = (visibility == View.GONE);
                    int newVisibility = flag ? View.VISIBLE : View.GONE;
                    eventList.setVisibility(newVisibility);
                    indicatorView.setText(flag ? R.string.icon_XDS_uparrow : R.string.icon_XDS_downarrow);
                    Analytics.trackConflictEventToggle();
                }
            });

            TextView[] events = {
                    (TextView) findViewById(R.id.tv_conflict_event1),
                    (TextView) findViewById(R.id.tv_conflict_event2),
                    (TextView) findViewById(R.id.tv_conflict_event3)
            };
            for (TextView event : events) {
                event.setVisibility(View.GONE);
            }
            List<String> eventStrings = listInfo.items;
            // Shows at most three entries. For example, with five items, events one to three are
            // filled and the remaining two are reached only through the "more" row below.
            for (int i = 0; i < eventStrings.size() && i < 3; i++) {
                TextView eventView = events[i];
                eventView.setVisibility(View.VISIBLE);
                eventView.setText(eventStrings.get(i));
            }
            View moreLayout = findViewById(R.id.ll_conflict_event_more);
            // The "more" row appears only when there are more than three items. Its click forwards
            // to the list's own listener, if one is set.
            if (eventStrings.size() > 3) {
                moreLayout.setVisibility(View.VISIBLE);
                if (listInfo.clickListener != null) {
                    moreLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listInfo.clickListener.onClick(v);
                        }
                    });
                }
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty titles are ignored, which keeps the current title.
     */
    public void setTitle(SpannableString title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
