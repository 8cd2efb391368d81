/*
 * Shows a full-height bottom sheet of default emotions and reports the choice to a single
 * callback. showEmotionDialog creates the fragment and stores the callback. onCreateDialog wires
 * up the list, the skin popup, the sheet behavior, the back key and a local broadcast receiver.
 * onStart and later ready broadcasts fill the list through updateEmotionData. Picking an emotion
 * ends in callback.onSuccess and dismiss, while the top back button, the back key and dragging the
 * sheet hidden each end in callback.onException with code "-1" and dismiss. The atTop and
 * skinPopupWindow fields decide whether a drag may move the sheet.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionListView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionLongPressListener;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionSkinPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.TouchInterceptWrapper;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.ChatCacheManager;
import unnamed.EmojiInfo;
import unnamed.EmotionCollection;
import unnamed.ImGrayUtil;
import unnamed.Logger4;
import unnamed.ResourceUtils4;

/**
 * Listens to its own list's scrolling only to keep atTop up to date.
 */
public class SelectEmotionDialogFragment extends BottomSheetDialogFragment implements AbsListView.OnScrollListener {
    private static final String TAG = "SelectEmotionDialogFragment";
    /**
     * Width and height in pixels of every grid cell, 32 dp, computed once when the class loads.
     */
    private static final int emotionSize = ActivityUtils2.dp2px(null, 32.0F);
    private EmotionListView emotionListView;
    private BroadcastReceiver emotionReadyReceiver;
    /**
     * Receives the result. showEmotionDialog sets it and onDestroy clears it, so every use is
     * null-checked.
     */
    Callback<EmotionGridView.EmotionItem> callback;
    /**
     * Created on the first long press and reused after that. While it is showing, list touches go
     * to it and sheet drags are undone.
     */
    EmotionSkinPopupWindow skinPopupWindow;
    /**
     * Behavior of the sheet container; it stays null if the content view has no parent after
     * setContentView.
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * True while the list's first visible row is index 0. A drag that starts while this is false
     * is snapped back to expanded.
     */
    boolean atTop = true;

    public SelectEmotionDialogFragment() {
    }

    public static void showEmotionDialog(FragmentActivity activity, Callback<EmotionGridView.EmotionItem> listener) {
        // A dead activity gets no dialog, and its listener is never called.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }

        SelectEmotionDialogFragment emotionDialog = new SelectEmotionDialogFragment();
        emotionDialog.setCancelable(true);
        emotionDialog.callback = listener;

        // Goes through the overridden show below, which logs instead of throwing if showing fails.
        emotionDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(AppResources5.LayoutRes.im_fragment_select_emotion, null);
        dialogView.findViewById(AppResources5.IdRes.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Cancel path: reports code -1 before closing.
                if (SelectEmotionDialogFragment.this.callback != null) {
                    SelectEmotionDialogFragment.this.callback.onException("-1", "cancel by click top back");
                }
                Logger4.log("SelectEmotionDialogFragment", new String[]{"callbackFail, code:", "-1", ", reason:", "cancel by click top back"});
                SelectEmotionDialogFragment.this.dismiss();
            }
        });
        emotionListView = (EmotionListView) dialogView.findViewById(AppResources5.IdRes.emotion_list);
        emotionListView.setOnScrollListener(this);
        final EmotionGridView.OnEmotionClickListener emotionClickListener = new EmotionGridView.OnEmotionClickListener() {
            @Override
            public final void onEmotionClick(EmotionGridView.EmotionItem fManagerEmotion) {
                // Only EmojiInfo items are added to the recent list; any other item, or null, is
                // still passed to onSuccess.
                if (fManagerEmotion != null && fManagerEmotion.data instanceof EmojiInfo) {
                    EmojiInfo emojiInfo = (EmojiInfo) fManagerEmotion.data;
                    ChatCacheManager.getInstance().addRecentEmotion(emojiInfo.key);
                }
                if (SelectEmotionDialogFragment.this.callback != null) {
                    SelectEmotionDialogFragment.this.callback.onSuccess(fManagerEmotion);
                }
                Logger4.log("SelectEmotionDialogFragment", "callbackSuccess");
                SelectEmotionDialogFragment.this.dismiss();
            }
        };
        emotionListView.setEmotionClickListener(emotionClickListener);
        emotionListView.setEmotionLongPressListener(new EmotionLongPressListener() {
            @Override
            public final void onEmotionLongPress(View view, EmotionGridView.EmotionItem fManagerEmotion) {
                // Skin variants are offered only when this switch is on; otherwise a long press
                // does nothing.
                if (!ImGrayUtil.isEmotionSkinEnabled()) {
                    return;
                }
                if (SelectEmotionDialogFragment.this.skinPopupWindow == null) {
                    // The popup shares the grid's click listener, so picking a skin variant goes
                    // through the same recent-list, onSuccess and dismiss path.
                    SelectEmotionDialogFragment.this.skinPopupWindow = new EmotionSkinPopupWindow(SelectEmotionDialogFragment.this.getContext());
                    SelectEmotionDialogFragment.this.skinPopupWindow.emotionClickListener = emotionClickListener;
                }
                SelectEmotionDialogFragment.this.skinPopupWindow.show(view, fManagerEmotion, false);
            }
        });
        emotionListView.setTouchInterceptWrapper(new TouchInterceptWrapper() {
            @Override
            public final boolean isNeedIntercept() {
                // The list intercepts touches only while the popup is visible and hands them to
                // onTouchEvent below.
                return SelectEmotionDialogFragment.this.skinPopupWindow != null && SelectEmotionDialogFragment.this.skinPopupWindow.isShowing();
            }

            @Override
            public final boolean onTouchEvent(MotionEvent event) {
                // Returning false lets the list handle the event itself when the popup is gone or
                // does not consume the event.
                if (SelectEmotionDialogFragment.this.skinPopupWindow != null && SelectEmotionDialogFragment.this.skinPopupWindow.handleTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(dialogView);
        // The dialog wraps the content in its sheet container, so the background and behavior are
        // applied to that parent, not to the inflated view.
        View dialogParent = (View) dialogView.getParent();
        if (dialogParent != null) {
            ViewCompat.setBackground(dialogParent, ResourceUtils4.getDrawable(AppResources5.DrawableRes.bg_im_fragment_select_emotion));
            bottomSheetBehavior = BottomSheetBehavior.from(dialogParent);
            // Peek height equals the full screen height; for example, a 2000 px tall screen gives
            // a 2000 px peek, so collapsing still leaves the whole sheet in view.
            int height = (int) (((float) getResources().getDisplayMetrics().heightPixels) * 1.0f);
            bottomSheetBehavior.setPeekHeight(height);
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
            bottomSheetBehavior.setState(3);
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public final void onSlide(View view, float v) {
                    }

                    @Override
                    public final void onStateChanged(View view, int i) {
                        // 5 is STATE_HIDDEN. Of the other states, only 1 (STATE_DRAGGING) is acted
                        // on.
                        if (i != 5) {
                            // Keep the sheet expanded while the list is scrolled or the skin popup is open
                            if (i == 1 && (!atTop || (skinPopupWindow != null && skinPopupWindow.isShowing()))) {
                                bottomSheetBehavior.setState(3);
                                return;
                            }
                            return;
                        }
                        // Dragging the sheet out of view counts as a cancel.
                        if (callback != null) {
                            callback.onException("-1", "cancel by drag");
                        }
                        Logger4.log("SelectEmotionDialogFragment", new String[]{"callbackFail, code:", "-1", ", reason:", "cancel by drag"});
                        dismiss();
                    }
                });
            }
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only BACK events with repeat count 0 are handled; held-key repeats and all other
                // keys return false and take the default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
                    return false;
                }
                if (callback != null) {
                    callback.onException("-1", "cancel by click keycode back");
                }
                Logger4.log("SelectEmotionDialogFragment", new String[]{"callbackFail, code:", "-1", ", reason:", "cancel by click keycode back"});
                dismiss();
                return true;
            }
        });
        View bottomSheet = dialog.findViewById(AppResources5.IdRes.design_bottom_sheet);
        if (bottomSheet != null) {
            // The sheet container fills the window height.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window leaves the parent's background drawable, set above, as the only
            // visible backdrop.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Refreshes the list when dynamic default emotions finish loading, but only for this
        // action and only while the fragment is still alive.
        emotionReadyReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (!TextUtils.equals(intent.getAction(), "intent_action_dynamic_default_emotion_ready")) {
                    return;
                }
                if (!ActivityUtils2.isFragmentAlive(SelectEmotionDialogFragment.this)) {
                    return;
                }
                updateEmotionData();
            }
        };
        IntentFilter filter = new IntentFilter("intent_action_dynamic_default_emotion_ready");
        // Registered before the load request, so a ready broadcast triggered by that request
        // reaches this receiver. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(emotionReadyReceiver, filter);

        IMInterface.getInstance().loadDynamicDefaultEmotion();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the list from whatever collection is available now; the ready broadcast refreshes
        // it if dynamic emotions arrive later.
        updateEmotionData();
    }

    final void updateEmotionData() {
        // A null collection leaves the list unchanged. Otherwise the column count and the 32 dp
        // cell size are applied before the data is set.
        EmotionCollection defaultEmotionCollection = EmotionUtils.getDefaultEmotionCollection();
        if (defaultEmotionCollection != null) {
            emotionListView.setGridConfig(defaultEmotionCollection.columnCount, emotionSize, emotionSize);
            emotionListView.setData(defaultEmotionCollection.emotionList);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Any exception from showing is logged and swallowed, so the caller never sees it and
            // the callback is never invoked.
            super.show(fragmentManager, tag);
        } catch (final Exception e) {
            Logger4.log("SelectEmotionDialogFragment", new String[]{"show exception occurred: ", e.getMessage()});
        }
    }

    @Override
    public void onDestroy() {
        if (emotionReadyReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(emotionReadyReceiver);
        }
        // Dropping the callback keeps any later event from calling back into the caller after
        // destruction.
        callback = null;
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A scroll that moves row 0 out of view clears atTop, which onStateChanged reads to block
        // sheet drags.
        atTop = firstVisibleItem == 0;
    }
}
