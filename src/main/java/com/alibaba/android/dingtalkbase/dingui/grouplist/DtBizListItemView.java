package com.alibaba.android.dingtalkbase.dingui.grouplist;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.dingui.rds.DtAdsView;

/**
 * A list row of a title (its content part) and an action part: a text at its end (action type 2)
 * and a red mark.
 */
public class DtBizListItemView extends LinearLayout {
    private final TextView titleView;
    private LinearLayout actionLayout;
    private TextView actionTitleView;
    private DtAdsView adsView;
    private int actionType;

    public DtBizListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setActionType(int type) {
        actionType = type;
    }

    /** Builds the action part for the action type. */
    public void initActionLayout() {
        if (actionLayout != null) {
            return;
        }
        actionLayout = new LinearLayout(getContext());
        actionLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        if (actionType == 2) {
            actionTitleView = new TextView(getContext());
            actionLayout.addView(actionTitleView);
        }
        adsView = new DtAdsView(getContext());
        actionLayout.addView(adsView);
        addView(actionLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setActionLayoutWeight(float weight) {
        if (actionLayout != null) {
            ((LayoutParams) actionLayout.getLayoutParams()).weight = weight;
        }
    }

    public void setContentLayoutWeight(float weight) {
        ((LayoutParams) titleView.getLayoutParams()).weight = weight;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setActionTitle(CharSequence text) {
        if (actionTitleView != null) {
            actionTitleView.setText(text);
        }
    }

    public DtAdsView getAdsView() {
        return adsView;
    }
}
