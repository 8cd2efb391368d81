/*
 * Centered confirmation dialog whose content comes entirely from a Builder: callers set title,
 * message, button texts, listeners and an optional confirm color, and create() passes the builder
 * to a new dialog. onCreate reads the builder to fill the layout, hiding any button whose text is
 * empty and hiding the message in title-only mode. Each button click first calls its listener, if
 * one is set, with BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses the dialog. show() resizes
 * the window after the base class has shown it.
 */
package com.alibaba.android.avbase.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import unnamed.ActivityUtils2;
import unnamed.GaeaFeatureUtils;
import unnamed.ResourceIds;

public class ConfirmDialog extends DDDialog {
    /**
     * The same Builder instance that created the dialog; it is read when onCreate runs, not at
     * construction, so builder changes made before then still apply.
     */
    private Builder builder;

    public ConfirmDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        setContentView(ResourceIds.layout.live_dialog_confirm);

        TextView tvTitle = (TextView)findViewById(ResourceIds.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(builder.title);
            // Title-only mode lifts the line limit and gives the title centered, full-width layout
            // params with fixed dp margins: 20 left and right, 28 top and 76 bottom.
            if (builder.titleOnly) {
                tvTitle.setMaxLines(Integer.MAX_VALUE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.leftMargin = ActivityUtils2.dipToPx(null, 20.0f);
                lp.rightMargin = ActivityUtils2.dipToPx(null, 20.0f);
                lp.topMargin = ActivityUtils2.dipToPx(null, 28.0f);
                lp.bottomMargin = ActivityUtils2.dipToPx(null, 76.0f);
                tvTitle.setLayoutParams(lp);
            }
        }
        TextView tvMessage = (TextView) findViewById(ResourceIds.id.tv_message);
        if (tvMessage != null) {
            if (builder.titleOnly) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(builder.message);
            }
        }
        TextView tvCancel = (TextView) findViewById(ResourceIds.id.tv_cancel);
        TextView tvConfirm = (TextView) findViewById(ResourceIds.id.tv_confirm);
        View vSplit = findViewById(ResourceIds.id.tv_split);
        // An empty or null confirm text hides the confirm button and the split view; an empty
        // cancel text hides the same split view, so it stays visible only when both texts are
        // present.
        if (TextUtils.isEmpty(builder.confirmText)) {
            if (tvConfirm != null) {
                tvConfirm.setVisibility(View.GONE);
            }
            if (vSplit != null) {
                vSplit.setVisibility(View.GONE);
            }
        } else {
            if (tvConfirm != null) {
                // The custom color applies only when the feature switch is on and setConfirmColor
                // was called; otherwise the color from the layout remains.
                if (GaeaFeatureUtils.isMultiLinkMicPushEnabled && builder.confirmColorSet) {
                    tvConfirm.setTextColor(builder.confirmColor);
                }
                tvConfirm.setText(builder.confirmText);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (builder.confirmListener != null) {
                            builder.confirmListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                        }
                        // Dismiss comes after the listener, so the dialog has not yet been
                        // dismissed while the listener runs.
                        dismiss();
                    }
                });
            }
        }

        if (TextUtils.isEmpty(builder.cancelText)) {
            if (tvCancel != null) {
                tvCancel.setVisibility(View.GONE);
            }
            if (vSplit != null) {
                vSplit.setVisibility(View.GONE);
            }
        } else {
            if (tvCancel != null) {
                tvCancel.setText(builder.cancelText);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (builder.cancelListener != null) {
                            builder.cancelListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        // Size changes are applied after the base show; if there is no window, the default size
        // stays.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is fixed at 280dp converted to pixels, and height follows the content.
        lp.width = ActivityUtils2.dipToPx(getContext(), 280.0f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Collects the dialog content; the text setters resolve resource ids through the stored
     * context right away. setTitle and setMessage use getString, which drops styling, while the
     * button setters use getText, which keeps styled text.
     */
    public static class Builder {
        private Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence confirmText;
        public DialogInterface.OnClickListener confirmListener;
        private int confirmColor;
        private boolean confirmColorSet;
        private CharSequence cancelText;
        private DialogInterface.OnClickListener cancelListener;
        public boolean titleOnly;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        public final Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public final Builder setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
            confirmText = context.getText(textId);
            confirmListener = listener;
            return this;
        }

        /**
         * The color is stored with a separate flag because 0 is a valid color and cannot stand for
         * unset.
         */
        public final Builder setConfirmColor(int color) {
            confirmColor = color;
            confirmColorSet = true;

            return this;
        }

        public final Builder setCancelButton(int textId, DialogInterface.OnClickListener listener) {
            cancelText = context.getText(textId);
            cancelListener = listener;
            return this;
        }

        /**
         * Each call returns a new dialog that keeps a reference to this same builder.
         */
        public final ConfirmDialog create() {
            return new ConfirmDialog(context, this);
        }
    }
}
