/*
 * Dismissible tip bar that inflates a layout with tip text, a close view and two action views. It
 * renders the tip text followed by a colored highlight and routes clicks to close or to per-action
 * listeners. Builder gathers settings and builds through the private constructor, which sets
 * tipType before initView; the public constructors leave tipType at 0, so both actions stay
 * hidden. show adds the view to a container once. dismiss removes it, clears the container and
 * notifies the dismiss listener.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;

import unnamed.LiveResources;
import unnamed.ResourceUtils4;

public class LiveTipView extends ConstraintLayout implements View.OnClickListener {

    private TextView tipTextView, closeView, action1View, action2View;
    private ViewGroup container;
    private String tipText;
    private String highlightText;
    private OnClickListener action1Listener;
    private OnClickListener action2Listener;
    private OnDismissListener dismissListener;
    private int tipType;

    private LiveTipView(Context context, int tipType) {
        super(context);
        // tipType must be set before initView, because updateActionVisibility reads it there.
        this.tipType = tipType;
        initView();
    }

    public LiveTipView(Context context) {
        super(context);
        initView();
    }

    public LiveTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), LiveResources.AppLayout.live_layout_tips, this);
        tipTextView = findViewById(LiveResources.AppId.tv_tips);
        closeView = findViewById(LiveResources.AppId.tv_close);
        action1View = findViewById(LiveResources.AppId.tv_action_1);
        action2View = findViewById(LiveResources.AppId.tv_action_2);

        closeView.setOnClickListener(this);
        action1View.setOnClickListener(this);
        action2View.setOnClickListener(this);

        // Type 0 hides both actions and type 1 shows them. Other values keep the layout's own
        // visibility.
        updateActionVisibility();
    }

    public @interface TipType {
    }

    /**
     * tipType, tipText, highlightText and dismissListener are public fields set directly. Actions
     * are set through setters that resolve their string resource immediately.
     */
    public static class Builder {

        public int tipType;
        public String tipText;
        public String highlightText;
        private String actionText1;
        private String actionText2;
        private OnClickListener action1Listener;
        private OnClickListener action2Listener;
        public OnDismissListener dismissListener;

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setAction12(int stringRes, OnClickListener listener) {
            actionText1 = ResourceUtils4.getString(stringRes);
            action1Listener = listener;
            return this;
        }

        public final Builder setAction22(int stringRes, OnClickListener listener) {
            actionText2 = ResourceUtils4.getString(stringRes);
            action2Listener = listener;
            return this;
        }

        /**
         * Each call creates a new view. Unset action texts and listeners are applied as null.
         */
        public final LiveTipView build() {
            LiveTipView view = new LiveTipView(context, tipType);
            view.setTipText(tipText);
            view.setHighlightText(highlightText);
            view.setActionText1(actionText1);
            view.setActionText2(actionText2);
            view.setAction1(action1Listener);
            view.setAction2(action2Listener);
            view.setOnDismissListener(dismissListener);
            return view;
        }
    }

    /**
     * A non-null container means the view is already shown. A second call throws in debug mode and
     * is ignored otherwise.
     */
    public final void show(ViewGroup container, ViewGroup.LayoutParams params) {
        if (this.container != null) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new IllegalStateException("LiveTipView is already shown");
            }
            return;
        }
        this.container = container;
        container.addView(this, params);
    }

    public interface OnDismissListener {
        void onDismiss(boolean fromUser);
    }

    /**
     * The listener is notified on every call, even when the view was not shown. Close clicks pass
     * fromUser true.
     */
    public final void dismiss(boolean fromUser) {
        if (container != null) {
            container.removeView(this);
            container = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(fromUser);
        }
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        // Each text setter rebuilds the whole displayed text from both fields.
        refreshText();
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
        refreshText();
    }

    public void setActionText1(String actionText1) {
        // Setting action text does not change the action's visibility, which only tipType
        // controls.
        action1View.setText(actionText1);
    }

    public void setActionText2(String actionText2) {
        action2View.setText(actionText2);
    }

    public void setAction1(OnClickListener listener) {
        this.action1Listener = listener;
    }

    public void setAction2(OnClickListener listener) {
        this.action2Listener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == LiveResources.AppId.tv_close) {
            // Only the close view dismisses; action clicks leave the tip shown.
            dismiss(true);
        } else if (id == LiveResources.AppId.tv_action_1) {
            if (action1Listener != null) {
                action1Listener.onClick(v);
            }
        } else if (id == LiveResources.AppId.tv_action_2) {
            if (action2Listener != null) {
                action2Listener.onClick(v);
            }
        }
    }

    private void refreshText() {
        tipTextView.setText(buildText());
    }

    private CharSequence buildText() {
        // Without a highlight the tip text is returned as is, even when it is null.
        if (TextUtils.isEmpty(highlightText)) {
            return tipText;
        }
        // A null tipText is replaced in the field by an empty string, so the length arithmetic
        // below works.
        if (tipText == null) {
            tipText = "";
        }
        String sep = "";
        SpannableStringBuilder builder = new SpannableStringBuilder(tipText);
        if (!TextUtils.isEmpty(tipText)) {
            // The space separator is added only when tipText is non-empty.
            builder.append(sep = " ");
        }
        builder.append(highlightText);
        // For tip "Live" and highlight "Join", the text is "Live Join" and the color spans 5 to 9.
        // With an empty tip it spans 0 to 4. Exclusive bounds keep text inserted at either edge
        // uncolored.
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(LiveResources.AppColor.live_bg_item_select)),
                tipText.length() + sep.length(), tipText.length() + highlightText.length() + sep.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void updateActionVisibility() {
        switch (tipType) {
            case 0:
                action1View.setVisibility(GONE);
                action2View.setVisibility(GONE);
                break;
            case 1:
                action1View.setVisibility(VISIBLE);
                action2View.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
