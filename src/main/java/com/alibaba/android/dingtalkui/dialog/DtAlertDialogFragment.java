package com.alibaba.android.dingtalkui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import unnamed.BaseDialogBuilder;

/**
 * The app's alert dialog: a title, a message and two buttons, built once and shown again.
 */
public class DtAlertDialogFragment {

    public static class Builder extends BaseDialogBuilder {
        private AlertDialog dialog;
        private final Activity activity;
        private CharSequence title;
        private String iconText;

        public Builder(Activity activity, FragmentManager fragmentManager) {
            super(new AlertDialog.Builder(activity), fragmentManager);
            this.activity = activity;
        }

        /** A builder whose dialog a subclass may make itself (createDialogFragment, with its own title view). */
        public Builder(Context context, FragmentManager fragmentManager) {
            super(new AlertDialog.Builder(context), fragmentManager);
            this.activity = context instanceof Activity ? (Activity) context : null;
        }

        public Builder setTitle(String title) {
            this.title = title;
            params.title = title;
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            params.message = message;
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            positiveListener = listener;
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            negativeListener = listener;
            builder.setNegativeButton(text, listener);
            return this;
        }

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /** The view shown as the dialog's title (title and message in one); none by default. */
        public View createTitleView(Context context) {
            return null;
        }

        /** Gives a dialog made by a subclass the buttons set on this builder and whether it cancels. */
        public void setupBuilder(Context context, android.support.v7.app.AlertDialog.Builder builder) {
            if (params.positiveText != null) {
                builder.setPositiveButton(params.positiveText, positiveListener);
            }
            if (params.negativeText != null) {
                builder.setNegativeButton(params.negativeText, negativeListener);
            }
            builder.setCancelable(params.cancelable);
        }

        /** The fragment that shows the dialog, not shown yet; show() shows it. */
        @Override
        public DialogFragment createDialogFragment() {
            return DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.OnCallDialog() {
                @Override
                public Dialog getDialog(Context context) {
                    dialog = builder.create();
                    return dialog;
                }
            }, params, getOnShowListener(), getOnCancelListener(), getOnDismissListener());
        }

        /**
         * The platform dialog lays its buttons out itself, so the choice keeps its default layout.
         */
        public Builder setButtonVertical(boolean vertical) {
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            super.setCancelable(cancelable);
            return this;
        }

        /**
         * Shows the dialog: in a dialog fragment of the screen's fragment manager (returned) where one was given,
         * else on its own (null).
         */
        public DialogFragment show() {
            if (iconText != null && title != null) {
                builder.setTitle(iconText + " " + title);
            }
            if (fragmentManager == null) {
                if (dialog == null) {
                    dialog = builder.create();
                }
                dialog.show();
                return null;
            }
            DialogFragment fragment = createDialogFragment();
            dialogFragment = fragment;
            fragment.showNow(fragmentManager, getDialogTag());
            return fragment;
        }

        @Override
        public boolean isShowing() {
            return dialog != null ? dialog.isShowing() : super.isShowing();
        }

        public Builder setTitle(int titleRes) {
            return setTitle(activity.getString(titleRes));
        }

        public Builder setMessage(int messageRes) {
            return setMessage(activity.getString(messageRes));
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(activity.getString(textRes), listener);
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(activity.getString(textRes), listener);
        }

        /** The icon (a glyph of the icon font) shown before the title. */
        public Builder setIconText(String iconText) {
            this.iconText = iconText;
            return this;
        }

        /** The screen is gone or going: no dialog can show on it. */
        public boolean cannotShow() {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        }
    }
}
