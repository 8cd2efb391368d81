/*
 * Shows one forecast: its start date, its title, a subscribe toggle and an optional entry that
 * opens more briefs. Callers set the public info, jumpUrl and briefCount fields and then call
 * bindData, which relies on the child views looked up in onFinishInflate. A tap on subscribe sends
 * the request at once, or first asks for confirmation when the user is already subscribed.
 * toggleSubscribe picks subscribe or cancel from the current state and, on success, flips
 * hasSubscribed and binds again. The subscribing flag stops a second request from starting while
 * one is pending.
 */
package com.alibaba.android.dingtalk.circle.profession.userhome;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCForecastInfoObject;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppResources.ColorRes;
import unnamed.AppResources.IdRes;
import unnamed.AppResources.StringRes;
import unnamed.CircleApi;
import unnamed.CircleRouter;
import unnamed.ResourceUtils;

public class ForecastLayout extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private PlusExpandableTextView contentView;
    private TextView subscribeView;
    private IconFontTextView subscribedIcon;
    private ViewGroup moreContainer;
    private TextView moreBriefView;

    /**
     * When this is null, the next bindData hides the whole layout.
     */
    public CCForecastInfoObject info;
    public String jumpUrl;
    public int briefCount;
    /**
     * True from the moment a subscribe or cancel request is sent until its callback runs.
     */
    private final AtomicBoolean subscribing = new AtomicBoolean(false);

    public ForecastLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(IdRes.tv_forecast_title);
        contentView = findViewById(IdRes.etv_forecast_content);
        // Labels the expandable title's collapse and full-text actions.
        contentView.setActionLabels(getContext().getString(StringRes.dt_circle_action_collapse),
                getContext().getString(StringRes.dt_circle_action_full_text));
        subscribeView = findViewById(IdRes.tv_forecast_subscribe);
        subscribedIcon = findViewById(IdRes.ifv_forecast_subscribed);
        subscribeView.setOnClickListener(this);
        moreContainer = findViewById(IdRes.fl_forecast_more_container);
        moreBriefView = findViewById(IdRes.fl_forecast_more_brief);
        moreContainer.setOnClickListener(this);
    }

    public final void bindData() {
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // 日期
        String date = new SimpleDateFormat(ResourceUtils.getString(StringRes.dt_circle_appointment_date_format),
                Locale.getDefault()).format(info.preStartTime);
        titleView.setText(date);

        // 标题
        contentView.setText(info.title);

        // 预约按钮
        if (info.hasSubscribed) {
            subscribedIcon.setVisibility(VISIBLE);
            subscribeView.setText(StringRes.dt_circle_appointment_done);
            subscribeView.setTextColor(ResourceUtils.getColor(ColorRes.ui_common_level2_base_color));
        } else {
            subscribedIcon.setVisibility(GONE);
            subscribeView.setText(StringRes.dt_circle_appointment);
            subscribeView.setTextColor(ResourceUtils.getColor(ColorRes.kankan_link_color));
        }

        // 更多 feed
        if (!TextUtils.isEmpty(jumpUrl) && briefCount > 1) {
            moreContainer.setVisibility(VISIBLE);
            moreBriefView.setText(getContext().getString(StringRes.dt_circle_appointment_more, briefCount));
        } else {
            moreContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (moreContainer == v) {
            // Opens the link in the activity that hosts this view's context, with no extra
            // arguments.
            if (jumpUrl != null) {
                CircleRouter.openUrl(ActivityUtils2.getActivity(getContext()), jumpUrl, (Bundle) null);
            }
        } else if (subscribeView == v) {
            // Taps are ignored while no forecast is bound or a request is still pending.
            if (info != null && !subscribing.get()) {
                if (info.hasSubscribed) {
                    // cancel
                    new DDAppCompatAlertDialog.Builder(getContext())
                            .setMessage(StringRes.dt_circle_appointment_cancel)
                            .setNegativeButton(StringRes.dt_common_cancel, null)
                            .setPositiveButton(StringRes.dt_common_sure, (dialog, which) -> {
                                // Cancelling goes ahead only on the positive button; the negative
                                // button just closes the dialog.
                                onCancelConfirmed(dialog, which);
                            })
                            .create().show();

                } else {
                    // subscribe
                    toggleSubscribe();
                }
            }
        }
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        toggleSubscribe();
    }

    private void toggleSubscribe() {
        // Checked again because the confirm dialog can be answered after another request has
        // already started.
        if (info == null || subscribing.get()) {
            return;
        }

        // Claimed before the request is sent, so taps during the call are ignored.
        subscribing.set(true);

        ApiEventListener listener = new ApiEventListener() {
            @Override
            public void onException(String errorCode, String reason) {
                ActivityUtils.showToast(reason);
                // Released on failure as well, so the user can try again; hasSubscribed stays as
                // it was.
                subscribing.set(false);
            }

            @Override
            public void onDataReceived(Object data) {
                if (info != null) {
                    // The state is flipped locally rather than fetched again, and the toast is
                    // chosen from the state after the flip.
                    info.hasSubscribed = !info.hasSubscribed;
                    bindData();
                    if (info.hasSubscribed) {
                        ActivityUtils.showToast(StringRes.dt_circle_appointment_subscribed);
                    } else {
                        ActivityUtils.showToast(StringRes.dt_circle_appointment_cancelled);
                    }
                }
                subscribing.set(false);
            }

            @Override
            public void onProgress(Object data, int process) {

            }
        };
        // Chosen from the state before the request: subscribed means cancel, otherwise subscribe.
        if (info.hasSubscribed) {
            CircleApi.getInstance().cancelForecast(info.liveUuid, info.postId, listener);
        } else {
            CircleApi.getInstance().subscribeForecast(info.liveUuid, info.postId, listener);
        }
    }
}
