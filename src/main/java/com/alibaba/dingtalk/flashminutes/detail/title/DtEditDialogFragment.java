/*
 * Builds a text-input dialog on a shared dialog builder and hands the typed text to a result
 * callback when the positive button is pressed. Setters fill params first; createView then
 * inflates a header with title, message, input field and clear button, and configureDialog wires
 * both buttons. Only after limitInputLength is a text watcher added, which trims input to 31
 * characters and shows or hides the clear button and enables or disables the positive button as
 * the field fills or empties. The listeners look the buttons up on the live dialog and change
 * nothing unless it is an AlertDialog.
 */
package com.alibaba.dingtalk.flashminutes.detail.title;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;
import com.alibaba.android.dingtalkui.dialog.interfaces.IDtDialogResult;

import unnamed.DialogBuilder;
import unnamed.FlashMinutesResources;
import unnamed.UiCommonResources;
import unnamed.ViewUtils;

public class DtEditDialogFragment extends DtCommonDialogFragment
{
    public static final class InputDialogBuilder extends DialogBuilder<InputDialogBuilder>
    {
        /**
         * Set by createView and read later by the listeners and by the positive-button callback;
         * null until createView has run.
         */
        EditText inputView;

        IconFontTextView clearButton;

        /**
         * Zero means no limit and no text watcher; only limitInputLength changes it.
         */
        private int maxLength;

        public InputDialogBuilder(Context context, FragmentManager fragmentManager)
        {
            super(context, fragmentManager);
        }

        /**
         * Must be called before createView, because createView decides whether to add the watcher
         * and copies the limit at that moment.
         */
        final public InputDialogBuilder limitInputLength() {
            maxLength = 31;
            return this;
        }

        final public InputDialogBuilder setDefaultText(String defaultText)
        {
            params.defaultText = defaultText;
            return this;
        }

        final public InputDialogBuilder setHint(int inputViewHintResId)
        {
            // The string is resolved right away through params.context, not when the view is
            // built.
            params.hint = params.context.getString(inputViewHintResId);
            return this;
        }

        final public InputDialogBuilder setResultCallback(IDtDialogResult<String> dataResultCallback)
        {
            params.resultCallback = dataResultCallback;
            return this;
        }

        /**
         * Does nothing until the fragment's dialog exists: getDialog returns null before that, and
         * null fails the instanceof check.
         */
        final public void applyNegativeButtonStyle() {
            if (dialogFragment.getDialog() instanceof AlertDialog) {
                Button negativeButton = ((AlertDialog) dialogFragment.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
                TextViewCompat.setTextAppearance(negativeButton, FlashMinutesResources.StyleRes.flashminutesNegativeBtnStyle);
            }
        }

        @Override
        final public View createView(Context context)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogHeaderView = inflater.inflate(FlashMinutesResources.LayoutIds.flash_minutes_ui_private_dialog_input_header, null);

            // init title
            TextView titleView = (TextView) dialogHeaderView.findViewById(UiCommonResources.IdRes.dialog_header_title);
            clearButton = (IconFontTextView) dialogHeaderView.findViewById(FlashMinutesResources.IdRes.doalog_input_clear);
            ViewUtils.setText(titleView, getTitle());

            // init message
            TextView messageView = (TextView) dialogHeaderView.findViewById(UiCommonResources.IdRes.dialog_header_message);
            ViewUtils.setText(messageView, getMessage());
            // With no title the message is the main text and gets the level-1 colour; beneath a
            // title it gets the level-2 colour.
            if (TextUtils.isEmpty(getTitle()))
            {
                messageView.setTextColor(ContextCompat.getColor(context, UiCommonResources.ColorRes.ui_common_level1_base_color));
            }
            else
            {
                messageView.setTextColor(ContextCompat.getColor(context, UiCommonResources.ColorRes.ui_common_level2_base_color));
            }

            // init input
            inputView = (EditText) dialogHeaderView.findViewById(UiCommonResources.IdRes.dialog_header_input);
            inputView.setHint(params.hint);
            inputView.setText(params.defaultText);
            // Puts the cursor after the default text, or at 0 when there is none.
            inputView.setSelection(params.defaultText != null ? params.defaultText.length() : 0);
            if (params.inputType != null)
            {
                inputView.setInputType(params.inputType);
            }
            // Without a limit no watcher is added, so typing never changes the clear button's
            // visibility or the positive button's enabled state.
            if (maxLength != 0){
                final EditText editText = inputView;
                // Local copies captured by the anonymous watcher.
                final int maxLength = this.maxLength;
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        if (charSequence == null) {
                            return;
                        }
                        String newText = charSequence.toString();
                        // Example: pasting 40 characters calls setText with the first 31, which
                        // re-enters this method with 31 characters; that passes the check, so the
                        // nesting stops after one level and the cursor then goes to the end.
                        if (newText.length() > maxLength) {
                            editText.setText(newText.substring(0, maxLength));
                            editText.requestFocus();
                            EditText et = editText;
                            et.setSelection(et.getText().length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Also runs after the trimming setText, so both buttons always follow
                        // whether the field is currently empty.
                        if (editable != null && !editable.toString().isEmpty()) {
                            InputDialogBuilder.this.clearButton.setVisibility(View.VISIBLE);
                            Button positiveButton = null;
                            if (InputDialogBuilder.this.dialogFragment.getDialog() instanceof AlertDialog) {
                                positiveButton = ((AlertDialog) InputDialogBuilder.this.dialogFragment.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
                            }
                            if (positiveButton != null) {
                                positiveButton.setEnabled(true);
                            }
                        } else {
                            InputDialogBuilder.this.clearButton.setVisibility(View.GONE);
                            Button positiveButton = null;
                            if (InputDialogBuilder.this.dialogFragment.getDialog() instanceof AlertDialog) {
                                positiveButton = ((AlertDialog) InputDialogBuilder.this.dialogFragment.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
                            }
                            if (positiveButton != null) {
                                positiveButton.setEnabled(false);
                            }
                        }
                    }
                });
            }

            // Registered whether or not a limit is set; with a watcher present, setText("") also
            // reaches afterTextChanged, which repeats the same hiding and disabling.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputView.setText("");
                    InputDialogBuilder.this.clearButton.setVisibility(View.GONE);
                    Button positiveButton = null;
                    if (InputDialogBuilder.this.dialogFragment.getDialog() instanceof AlertDialog) {
                        positiveButton = ((AlertDialog) InputDialogBuilder.this.dialogFragment.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
                    }
                    if (positiveButton != null) {
                        positiveButton.setEnabled(false);
                    }
                }
            });

            return dialogHeaderView;
        }

        @Override
        final public void configureDialog(AlertDialog.Builder alertDialogBuilder) {
            // The callback is read once here, so a later setResultCallback call does not reach
            // this button.
            final IDtDialogResult<String> callback = params.resultCallback;
            alertDialogBuilder.setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (callback != null)
                    {
                        // Falls back to an empty string when createView never set inputView.
                        callback.onDataResult(inputView != null ? inputView.getText().toString() : "");
                    }
                }
            }).setNegativeButton(getNegativeText(), getNegativeListener());
        }

        @Override
        final public String getDialogTag() {
            // Fixed tag shared by every dialog this builder creates.
            return "InputDialog";
        }

    }
}
