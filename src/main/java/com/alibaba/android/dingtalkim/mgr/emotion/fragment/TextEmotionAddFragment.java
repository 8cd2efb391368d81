/*
 * Builds the dialog that creates a new text emotion: up to four code points typed over a
 * background chosen from a shuffled list. TextEmotionAddBuilder supplies the view through
 * createView. createDialogFragment then replaces both button handlers, so the dialog closes only
 * on cancel or after a successful save. Saving sends a TextEmotionCreateRequest through
 * TextEmotionService, and the success listener notifies changeListener, hides the keyboard and
 * dismisses. While the view is up, the activity window uses ADJUST_NOTHING, and it returns to
 * ADJUST_PAN with STATE_HIDDEN when the view leaves.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.mgr.emotion.AddTextEmotionListener;
import com.alibaba.android.dingtalkim.topic.model.TextEmotionCreateRequest;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AppResources5;
import unnamed.EmotionBackgroundMapper;
import unnamed.ImUtUtils;
import unnamed.Logger4;
import unnamed.ResourceUtils4;
import unnamed.TextEmotionService;

/**
 * Its own body holds only the log tag; the nested builder constructs the dialog.
 */
public class TextEmotionAddFragment extends DtCommonDialogFragment {
    private static final String TAG = "TextEmotionAddFragment";

    /**
     * Holds one dialog's views and color state. createView assigns the views and the button
     * handlers use them, so createView must run before any click.
     */
    public static final class TextEmotionAddBuilder extends AlertDialogBuilder<TextEmotionAddBuilder> {
        Activity activity;
        EditText editText;
        TextView hintView;
        /**
         * Number of color changes so far; it is taken modulo the list size to pick the background.
         */
        int colorIndex = 0;
        /**
         * A shuffled copy of the mapper's ids, so each builder starts on a random background and
         * cycles through all of them in its own order.
         */
        private List<Integer> backgroundIds;
        /**
         * Notified after a successful save; it may be null.
         */
        public TextEmotionChangeListener changeListener;

        public TextEmotionAddBuilder(Activity activity, FragmentManager manager) {
            super(activity, manager);
            this.activity = activity;
            // Copying into an ArrayList keeps the shuffle from reordering the mapper's shared
            // array, which a list from Arrays.asList would write through to.
            backgroundIds = new ArrayList<>(Arrays.asList(EmotionBackgroundMapper.bgIds));
            Collections.shuffle(backgroundIds);
        }

        public final String currentBackgroundId() {
            List<Integer> backgroundIds = this.backgroundIds;
            // For example, shuffled ids [3, 1, 2] with colorIndex 4 give 4 % 3 = 1, so the result
            // is "im_bg_1". The list must not be empty.
            return "im_bg_" + backgroundIds.get(colorIndex % backgroundIds.size());
        }

        @Override
        public final void setupDialogButtons(Context context, AlertDialog.Builder builder) {
            // Both texts are stored in params and the buttons are registered with null listeners;
            // the real click handlers are attached in createDialogFragment.
            params.positiveText = ResourceUtils4.getString(AppResources5.StringRes.and_save);
            params.negativeText = ResourceUtils4.getString(AppResources5.StringRes.dt_im_edit_text_emotion_delete_tips_cancel);
            builder.setPositiveButton(AppResources5.StringRes.and_save, null);
            builder.setNegativeButton(AppResources5.StringRes.dt_im_edit_text_emotion_delete_tips_cancel, null);
        }

        @Override
        public final String getDialogTag() {
            return "TextEmotionAddFragment";
        }

        @Override
        public final View createView(Context context) {
            View inflate = LayoutInflater.from(context).inflate(AppResources5.LayoutRes.text_emotion_add_fragment, null);
            hintView = (TextView) inflate.findViewById(AppResources5.IdRes.tv_hint);
            editText = (EditText) inflate.findViewById(AppResources5.IdRes.edit_text);
            String currentBackgroundId = currentBackgroundId();
            // The same id drives both the background and the font color, so the text always
            // matches its background.
            editText.setBackgroundResource(EmotionBackgroundMapper.getBgResId(currentBackgroundId));
            editText.setTextColor(EmotionBackgroundMapper.getBgFontColor(currentBackgroundId));
            editText.addTextChangedListener(new TextWatcher() {
                // The limit counts code points, not chars.
                private int maxLength = 4;

                @Override
                public final void afterTextChanged(Editable editable) {
                    int i = this.maxLength;
                    String charSequence;
                    // editable.length() counts chars, so this test only pre-filters. For example,
                    // three emoji (6 chars) enter the loop, which ends without count reaching 4,
                    // leaving end at 6 and the text unchanged.
                    if (editable.length() > i) {
                        // Keep at most maxLength code points without splitting surrogate pairs
                        int end = 0;
                        int count = 0;
                        int charCount;
                        // For "ab😀cd" (6 chars), a, b and the emoji move end to 1, 2 and 4. Then c
                        // makes count 4 at end 5, which gives "ab😀c".
                        for (int index = 0; index < editable.length(); index += charCount) {
                            charCount = Character.charCount(Character.codePointAt(editable, index));
                            end += charCount;
                            if (++count == i) {
                                break;
                            }
                        }
                        charSequence = editable.subSequence(0, end).toString();
                    } else {
                        charSequence = editable.toString();
                    }
                    // Only a real cut resets the text. setText fires this watcher again, and the
                    // second pass sees a string within the limit and stops.
                    if (!charSequence.equals(editable.toString())) {
                        editText.setText(charSequence);
                        // Puts the caret back at the end after the replacement.
                        Selection.setSelection(editText.getText(), editText.getText().length());
                    }
                }

                @Override
                public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            final ImageView changeColorView = (ImageView) inflate.findViewById(AppResources5.IdRes.change_color);
            changeColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The button stays disabled for the 300 ms spin, so repeated taps cannot stack
                    // animations or skip colors.
                    changeColorView.setEnabled(false);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(changeColorView, "rotation", new float[]{0.0f, 360.0f});
                    animator.setDuration(300);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            // The color advances only if the dialog is still alive when the
                            // animation ends; otherwise the button is also left disabled.
                            if (editText != null && isAlive()) {
                                changeColorView.setEnabled(true);
                                // Moving forward by one walks the shuffled list and wraps around
                                // through the modulo in currentBackgroundId.
                                colorIndex++;
                                String currentBackgroundId = currentBackgroundId();
                                editText.setBackgroundResource(EmotionBackgroundMapper.getBgResId(currentBackgroundId));
                                editText.setTextColor(EmotionBackgroundMapper.getBgFontColor(currentBackgroundId));
                                ImUtUtils.uploadClickPropsWithSpm(null, "tagemoji_add_changecolor_click", "tagemoji_add_changecolor_click", null);
                            }
                        }
                    });
                }
            });
            if (!(activity == null || activity.getWindow() == null)) {
                // Nothing adjusts on the activity window. It is set back to ADJUST_PAN with
                // STATE_HIDDEN when the dialog content leaves the window.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
            editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public final void onViewAttachedToWindow(View view) {
                }

                @Override
                public final void onViewDetachedFromWindow(View view) {
                    if (activity != null && activity.getWindow() != null) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                }
            });
            // The 100 ms delay lets the dialog attach the edit text before focus and the keyboard
            // are requested; any failure is only logged.
            editText.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (activity != null) {
                        try {
                            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            editText.requestFocus();
                            inputMethodManager.showSoftInput(editText, 0);
                        } catch (Throwable th) {
                            Logger4.log(TAG, new String[]{"showKeyboard exception = ", th.getMessage()});
                        }
                    }
                }
            }, 100);
            return inflate;
        }

        @Override
        public final DialogFragment createDialogFragment() {
            // The base builder creates the fragment. Its dialog is patched only when it is an
            // AlertDialog; otherwise the buttons keep the setup from setupDialogButtons.
            DialogFragment createDialogFragment = super.createDialogFragment();
            Dialog dialog = createDialogFragment.getDialog();
            if (dialog instanceof AlertDialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                // -1 is DialogInterface.BUTTON_POSITIVE. Setting the button's own click listener
                // replaces the AlertDialog handler that dismisses on every click, so an empty or
                // failed save keeps the dialog open.
                alertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Trimming only decides whether the input is empty; whitespace-only input
                        // shows the minimum-length hint in red.
                        String trim = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(trim)) {
                            hintView.setText(AppResources5.StringRes.dd_emoji_select_edit_min_limit);
                            hintView.setTextColor(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_red1_color));
                            ImUtUtils.uploadClickPropsWithSpm(null, "tagemoji_custom_over_toast", "tagemoji_custom_over_toast", null);
                            return;
                        }
                        ImUtUtils.uploadClickPropsWithSpm(null, "tagemoji_add_save_click", "tagemoji_add_save_click", null);
                        // The request carries the untrimmed text as both the name and the text.
                        final String obj = editText.getText().toString();
                        // Read at click time, so the saved background is the one currently shown.
                        String currentBackgroundId = currentBackgroundId();
                        TextEmotionManager manager = TextEmotionManager.SingletonHolder.getInstance();
                        TextEmotionManager.TextEmotionListener listener = new TextEmotionManager.TextEmotionListener() {
                            @Override
                            public final void onException(String code, String reason) {
                                // Errors keep the dialog open and show the given reason in red, or
                                // a generic try-later message when the reason is empty.
                                if (!TextUtils.isEmpty(reason)) {
                                    hintView.setText(reason);
                                    hintView.setTextColor(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_red1_color));
                                    return;
                                }
                                hintView.setText(AppResources5.StringRes.dt_operation_failed_try_later);
                                hintView.setTextColor(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_red1_color));
                            }

                            @Override
                            public final void onDataChanged(AllTextEmotionListResponseObject allTextEmotionListResponseObject, boolean z) {
                                if (changeListener != null) {
                                    changeListener.onChanged();
                                }
                                try {
                                    if (activity != null) {
                                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    }
                                } catch (Throwable th) {
                                    Logger4.log(TAG, new String[]{"hideKeyboard exception = ", th.getMessage()});
                                }
                                // After 100 ms the soft input mode is restored and dismiss is
                                // called again through the null-checked dialogFragment.
                                editText.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (activity != null && activity.getWindow() != null) {
                                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                        }
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }
                                    }
                                }, 100);
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        };
                        TextEmotionCreateRequest request = new TextEmotionCreateRequest();
                        request.emotionName = obj;
                        request.text = obj;
                        request.backgroundId = currentBackgroundId;
                        // The listener above is passed inside AddTextEmotionListener together with
                        // the manager, the background id and the text.
                        TextEmotionService.getInstance().addTextEmotion(request, new AddTextEmotionListener(manager, currentBackgroundId, obj, obj, listener));
                    }
                });
                // -2 is BUTTON_NEGATIVE. Cancel hides the keyboard first, then after 100 ms
                // restores ADJUST_PAN with STATE_HIDDEN and dismisses.
                alertDialog.getButton(-2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        try {
                            if (activity != null) {
                                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            }
                        } catch (Throwable th) {
                            Logger4.log(TAG, new String[]{"hideKeyboard exception = ", th.getMessage()});
                        }
                        editText.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (activity != null && activity.getWindow() != null) {
                                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                }
                                if (dialogFragment != null) {
                                    dialogFragment.dismiss();
                                }
                            }
                        }, 100);
                    }
                });
            }
            return createDialogFragment;
        }
    }
}
