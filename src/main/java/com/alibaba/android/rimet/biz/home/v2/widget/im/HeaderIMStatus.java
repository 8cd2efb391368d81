/*
 * Shows the user's personal status with a trailing arrow, a guide prompt when no status is set, or
 * nothing. initView builds the status view from the host's layout preload, a code-built view or
 * the XML layout, then prepares the arrow drawable. It also subscribes to the channel's
 * didSetOwnness event, which clears and hides the view when the status is removed. refresh reads
 * the status guide to choose text, icons and visibility, and routes clicks through tracking to the
 * shared listener. refresh uses statusView without a null check, so initView must run first.
 */
package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusGuideObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.rimet.biz.home.v2.IHomeHostExt;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.android.rimet.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.Dimens;
import unnamed.LaunchSwitches;
import unnamed.LaunchUtils2;
import unnamed.MainHandler4;
import unnamed.PreferenceUtils;
import unnamed.ResourceUtils4;
import unnamed.TintableLayerDrawable;
import unnamed.TrackerManager;

/**
 * 功能描述：IM Header的状态view
 */
public class HeaderIMStatus extends BaseHomeHeaderIM {
    PersonStatusView statusView;
    /**
     * Icon-font arrow drawn to the right of the status text and recolored by applyTheme.
     */
    private TintableLayerDrawable arrowDrawable;
    /**
     * Kept so onDetachedFromWindow can unsubscribe the same instance that was subscribed.
     */
    private IUniSubscriber subscriber;
    private IUniqueChannel channel;

    public HeaderIMStatus(Context context) {
        super(context);
    }

    public HeaderIMStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderIMStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView() {
        long startMs = SystemClock.uptimeMillis();
        View preloadView = null;
        // The preload is taken only from a host context implementing IHomeHostExt; any other
        // context falls through to XML inflation.
        if (context instanceof IHomeHostExt) {
            HomeLayoutPreload preload = ((IHomeHostExt) context).getLayoutPreload();
            if (preload != null) {
                // With the switch on, a view is always produced (removed from the preload map or
                // built). With it off, obtainView may return null, which leads to inflation.
                if (LaunchSwitches.isHomeHeaderImOptEnabled()) {
                    preloadView = preload.preloadedViews != null ? preload.preloadedViews.remove(R.layout.home_header_im_status_layout) : null;
                    if (preloadView == null) {
                        preloadView = createView(context);
                    }
                    LaunchUtils2.logHomeHeaderInit("HeaderIMStatus", SystemClock.uptimeMillis() - startMs);
                } else {
                    preloadView = preload.obtainView(R.layout.home_header_im_status_layout);
                }
            }
        }
        if (preloadView == null) {
            LayoutInflater.from(context).inflate(R.layout.home_header_im_status_layout, this);
            LaunchUtils2.logHomeHeaderInit("HeaderIMStatus", SystemClock.uptimeMillis() - startMs);
        } else {
            // Only the preloaded or built view gets these params: wrap content, centered
            // vertically, with a 30dp right margin.
            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.rightMargin = ActivityUtils2.dip2px(getContext(), 30);
            addView(preloadView, lp);
        }
        statusView = (PersonStatusView) findViewById(R.id.statusView);
        // The arrow starts as a 10dp by 10dp icon in the level-2 color until applyTheme tints it.
        TintableLayerDrawable drawable = new TintableLayerDrawable(
                ResourceUtils4.getString(R.string.icon_next_arrow),
                ResourceUtils4.getColor(R.color.ui_common_level2_base_color));
        drawable.iconWidth = ActivityUtils2.dip2px(context, 10);
        drawable.iconHeight = ActivityUtils2.dip2px(context, 10);
        arrowDrawable = drawable;
        // Without a channel, no subscription is made and onDetachedFromWindow has nothing to undo.
        channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("ownness");
        if (channel != null) {
            subscriber = new IUniSubscriber() {
                @Override
                public void handleEvent(String param, String appId, boolean isSyncChannel, String messageName, JSONObject messageObj) {
                    try {
                        // A missing or empty ownnessId means the status was removed. The main
                        // handler then turns off the guide preference, clears the text and hides
                        // the header. Failures, such as a null message object, are only logged.
                        String ownnessId = messageObj.getString("ownnessId");
                        if (TextUtils.isEmpty(ownnessId)) {
                            MainHandler4.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceUtils.putBoolean("preference_key_person_status_guide", false);
                                    if (statusView != null) {
                                        statusView.setText(null);
                                        setVisibility(GONE);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        AppLogger.log("general", null, "error:" + e.getMessage());
                    }
                }
            };
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The wrapped subscriber replaces the original before subscribe, so the later
                // unsubscribe passes the same reference.
                subscriber = TrackerManager.wrapWithLifecycle(subscriber, IUniSubscriber.class, activity);
            }
            channel.subscribe("didSetOwnness", true, subscriber);
        }
    }

    @Override
    public final void refresh() {
        PersonStatusGuideObject guideObject = ContactInterface.getInstance().getPersonStatusGuide();
        PersonStatusObject statusObject = guideObject != null ? guideObject.mStatus : null;
        boolean hasGuide = guideObject != null && guideObject.mGuideEnable;
        // The listener is set again on each refresh; it logs the click with the hot zone and
        // current org id before forwarding.
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>(2);
                params.put("hotzone", "stat");
                params.put("org_id", "" + RealmInterface.getInstance().getCurrentOrgId());
                TrackerManager.getTracker().uploadClickPropsWithSpmD("Me", params);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        Drawable statusDrawable;
        // A non-empty status wins over the guide. A status object with empty text and an enabled
        // guide shows the guide prompt instead.
        if (statusObject != null && !TextUtils.isEmpty(statusObject.status)) {
            setVisibility(VISIBLE);
            PersonStatusShowParamObject paramObject = PersonStatusShowParamObject.toParamObject(statusObject);
            IMInterface.getInstance().showPersonStatus(statusView, paramObject);
            // Index 0 is the left drawable, so the status icon that showPersonStatus placed there
            // is kept.
            statusDrawable = statusView.getCompoundDrawables()[0];
        } else if (hasGuide) {
            setVisibility(VISIBLE);
            statusView.setText(R.string.ownness_hear);
            statusDrawable = ResourceUtils4.getIconDrawable(guideObject.mGuideIcon);
        } else {
            // GONE removes the header from layout entirely, unlike INVISIBLE, which would keep its
            // space.
            statusView.setText(null);
            statusDrawable = null;
            setVisibility(GONE);
        }
        // Runs in all three cases: it sets the left icon and the arrow on the right, and clears
        // the top and bottom drawables.
        statusView.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, arrowDrawable, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes with the stored, possibly wrapped subscriber before the normal detach.
        if (channel != null) {
            channel.unsubscribe("didSetOwnness", subscriber);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void applyTheme(CustomThemeObject themeObject) {
        int titleColor;
        // A title color of 0 counts as unset and falls back to the level-1 color.
        if (themeObject != null && themeObject.navigationBar != null && themeObject.navigationBar.titleColorValue != 0) {
            titleColor = themeObject.navigationBar.titleColorValue;
        } else {
            titleColor = getResources().getColor(R.color.ui_common_level1_base_color);
        }
        if (statusView != null) {
            statusView.setTextColor(titleColor);
        }
        if (arrowDrawable != null) {
            arrowDrawable.setIconColor(titleColor);
            // invalidateSelf redraws the arrow so the new tint shows without waiting for another
            // layout pass.
            arrowDrawable.invalidateSelf();
        }
    }

    public PersonStatusView getStatusView() {
        return statusView;
    }

    /**
     * Builds in code the status view the XML layout provides: single line, end ellipsis, 12dp
     * level-2 text, with equal icon-spacing padding on all sides.
     */
    public static View createView(Context context) {
        PersonStatusView view = new PersonStatusView(context);
        view.setId(R.id.statusView);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level2_base_color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = Dimens.headerIconSpacing;
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
