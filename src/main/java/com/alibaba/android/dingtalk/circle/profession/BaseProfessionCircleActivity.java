/*
 * Adds a comment input panel over a circle page's FrameLayout root, as supplied by findRootView.
 * onCreate starts a one-time user profile load. Each setContentView then runs initInputPanel,
 * which inflates the panel once, wires a mask that closes it, wraps it in
 * ProfessionCircleInputPanelWrapper and installs visibility and sent-comment listeners. The
 * remaining methods work on that wrapper and panel and do nothing if the panel was never built,
 * for example when the switch is off or the root is not a FrameLayout. Back press collapses an
 * expanded panel before leaving the page.
 */
package com.alibaba.android.dingtalk.circle.profession;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.idl.concircle.object.FVCommentObject;
import com.alibaba.android.dingtalk.circle.profession.data.UserProfileDataProvider;
import com.alibaba.android.dingtalk.circle.profession.data.UserProfileDataProvider$1;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IRecyclerScrollCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.input.LengthInputFilter;
import com.alibaba.android.dingtalk.circle.profession.widget.input.ProfessionCircleInputPanelWrapper;
import com.alibaba.android.dingtalk.circle.profession.widget.input.SendActionCallback;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

import unnamed.AppResources2;
import unnamed.CircleSwitches;
import unnamed.CircleEventDispatcher;
import unnamed.FeedManager;
import unnamed.Logger3;
import unnamed.PostCommentEvent;

public class BaseProfessionCircleActivity extends BaseCircleActivity {
    private View rootView;
    private View inputPanelRootView;
    private View maskView;
    private InputPanelView inputPanel;
    private ProfessionCircleInputPanelWrapper inputPanelWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserProfileDataProvider dataProvider = UserProfileDataProvider.getInstance();
        // request the user profile only once
        if (!dataProvider.loaded && !dataProvider.loading.getAndSet(true)) {
            dataProvider.profileService.getUserProfile(new UserProfileDataProvider$1(dataProvider));
        }
    }

    @Override
    public void setContentView(View view) {
        // The panel is built only after the layout is set, because findRootView looks up a view in
        // that layout.
        super.setContentView(view);
        initInputPanel();
    }

    @Override
    public void setContentView(int layoutResource) {
        super.setContentView(layoutResource);
        initInputPanel();
    }

    /**
     * The default null leaves the panel off. Subclasses must return a FrameLayout for the panel to
     * be built.
     */
    protected View findRootView() {
        return null;
    }

    public void initInputPanel() {
        if (CircleSwitches.isInputPanelEnabled()) {
            this.rootView = findRootView();
        } else {
            // With the switch off, rootView stays null, so showCommentInputPanel and clearInput
            // also do nothing.
            this.rootView = null;
        }
        if (this.rootView instanceof FrameLayout) {
            // The panel is built once. A later setContentView looks up the root again but does not
            // inflate a second panel.
            if (this.inputPanel == null) {
                // Inflating with the root as parent attaches the layout and returns the root, so
                // the lookups below search the whole root.
                View view = LayoutInflater.from(this).inflate(AppResources2.LayoutRes.circle_input_panel_layout, (ViewGroup) this.rootView);
                this.inputPanelRootView = view.findViewById(AppResources2.IdRes.circle_comment_input_panel_root_view);
                this.inputPanel = (InputPanelView) view.findViewById(AppResources2.IdRes.circle_comment_input_panel);
                // Moves the panel above the page content drawn in the same FrameLayout.
                this.inputPanelRootView.bringToFront();
                // Looked up in the whole activity. The layout must contain this view, because the
                // listener is set on it without a null check.
                this.maskView = findViewById(AppResources2.IdRes.fl_mask);
                this.maskView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                        // a touch above the input field closes the panel
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            int[] location = new int[2];
                            EditText et = BaseProfessionCircleActivity.this.inputPanel.getInputEditText();
                            if (et == null) {
                                return false;
                            }
                            et.getLocationOnScreen(location);
                            // Example: the input field's top is at screen y 1500 and a tap lands
                            // at raw y 800, so the panel closes. The touch is never consumed, so
                            // views under the mask still see it.
                            if (event.getRawY() < location[1]) {
                                BaseProfessionCircleActivity.this.hideInputPanel();
                            }
                        }
                        return false;
                    }
                });
                // Sets the starting visibility before any comment is opened.
                updateInputPanelVisibility();
                this.inputPanelWrapper = new ProfessionCircleInputPanelWrapper(this, this.inputPanel, this.rootView);
                this.inputPanelWrapper.inputPanelListener = new OnInputPanelListener() {
                    @Override
                    public final void setInputPanelVisibility(int visibility) {
                        if (BaseProfessionCircleActivity.this.maskView != null) {
                            BaseProfessionCircleActivity.this.maskView.setVisibility(visibility);
                        }
                        if (BaseProfessionCircleActivity.this.inputPanelRootView != null) {
                            // The mask always follows the requested visibility. The panel root is
                            // always shown, but it is hidden only when isInputPanelAllowed is
                            // true, matching updateInputPanelVisibility, which keeps it visible
                            // otherwise.
                            if (visibility == View.VISIBLE) {
                                BaseProfessionCircleActivity.this.inputPanelRootView.setVisibility(visibility);
                            } else if (BaseProfessionCircleActivity.this.isInputPanelAllowed()) {
                                BaseProfessionCircleActivity.this.inputPanelRootView.setVisibility(visibility);
                            }
                        }
                    }
                };
                this.inputPanelWrapper.sendCommentListener = new ProfessionCircleInputPanelWrapper.OnSendCommentListener() {
                    @Override
                    public final void sendResult(boolean success, FVCommentObject comment, ContentObject content) {
                        // Failed sends and empty results are ignored. The subclass hook runs
                        // before the event goes to other listeners.
                        if (success && comment != null) {
                            CCCommentObject commentObj = CCCommentObject.translateFVComment2CCComment(comment);
                            BaseProfessionCircleActivity.this.onCommentSent();
                            CircleEventDispatcher.getInstance().dispatch(new PostCommentEvent(0, content, commentObj));
                        }
                    }
                };
                return;
            }
            // Panel already exists; nothing to rebuild.
            return;
        }
        // Reached when the root is null or not a FrameLayout, so the panel is not built.
        Logger3.log("initInputPanelView", "rootView is null");
    }

    public void onCommentSent() {
    }

    public final void hideInputPanel() {
        if (this.inputPanelWrapper != null) {
            this.inputPanelWrapper.hide();
        }
    }

    /**
     * Applies page styling and must run after the panel exists. maskBg is applied even when null,
     * which removes the mask's background. Setting bgColor also clears the background of the
     * panel's getRootView().
     */
    public final void configureInputPanel(View extendPanelView, View leftBtn, Drawable maskBg, Integer bgColor, Drawable sendBg) {
        if (this.inputPanel != null) {
            this.inputPanel.setFace(false);
            this.inputPanel.setupExtendPanel(extendPanelView);
            if (leftBtn != null) {
                View leftOperation = this.inputPanel.findViewById(AppResources2.IdRes.ll_left_operation);
                if (leftOperation instanceof ViewGroup) {
                    ((ViewGroup) leftOperation).addView(leftBtn);
                }
            }
            if (sendBg != null) {
                this.inputPanel.setSendMsgBg(sendBg);
            }
            if (bgColor != null) {
                this.inputPanel.setBgColor(bgColor);
                if (this.inputPanel.getRootView() != null) {
                    this.inputPanel.getRootView().setBackground(null);
                }
            }
            if (this.maskView != null) {
                this.maskView.setBackground(maskBg);
            }
        }
    }

    protected boolean isInputPanelAllowed() {
        return true;
    }

    public final void setSendActionCallback(SendActionCallback sendActionCallback) {
        if (this.inputPanelWrapper != null) {
            this.inputPanelWrapper.sendActionCallback = sendActionCallback;
        }
    }

    /**
     * A limit of zero or less is ignored. setFilters replaces every filter on the field, so only
     * this length filter remains.
     */
    public final void setInputLengthLimit(int limit, LengthInputFilter.LimitListener listener) {
        if (this.inputPanelWrapper != null && this.inputPanelWrapper.editText != null && limit > 0) {
            LengthInputFilter inputFilter = new LengthInputFilter(limit);
            inputFilter.lengthCounter = LengthInputFilter.DEFAULT_LENGTH_COUNTER;
            inputFilter.limitListener = listener;
            this.inputPanelWrapper.editText.setFilters(new InputFilter[]{inputFilter});
        }
    }

    /**
     * Always resets the wrapper after opening it.
     */
    public void showCommentInput(ContentObject content, CCCommentObject parentComment, IRecyclerScrollCallback callback) {
        showCommentInputPanel(content, parentComment, callback, true);
    }

    /**
     * Does nothing unless a root view was found. FeedManager is updated with the content before
     * the panel opens for it.
     */
    public final void showCommentInputPanel(ContentObject content, CCCommentObject parentComment, IRecyclerScrollCallback callback, boolean setEditText) {
        if (this.rootView != null) {
            FeedManager.getInstance().updateContent(content, false);
            if (this.inputPanelWrapper != null) {
                this.inputPanelWrapper.showComment(content, parentComment, callback);
                if (setEditText) {
                    this.inputPanelWrapper.reset();
                }
            }
        }
    }

    /**
     * Only runs once the panel is built on a root view, and ends with the wrapper's reset.
     */
    public final void clearInput() {
        if (this.rootView != null && this.inputPanelWrapper != null) {
            if (!(this.inputPanelWrapper.editText == null || TextUtils.isEmpty(null))) {
                this.inputPanelWrapper.editText.setText(null);
                this.inputPanelWrapper.editText.setSelection(((CharSequence) null).length());
            }
            this.inputPanelWrapper.reset();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.inputPanelWrapper != null) {
            boolean handled = false;
            // an expanded input panel is collapsed instead of leaving the page
            if (this.inputPanelWrapper.inputPanelView != null && this.inputPanelWrapper.panelController != null
                    && this.inputPanelWrapper.activity != null && this.inputPanelWrapper.activity.getWindow() != null
                    && this.inputPanelWrapper.inputPanelView.isPanelExpanded()) {
                this.inputPanelWrapper.panelController.collapse();
                // Also hides the keyboard and the panel. The back press is consumed here, so the
                // page stays open.
                this.inputPanelWrapper.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                this.inputPanelWrapper.setInputPanelVisibility(View.GONE);
                handled = true;
            }
            if (handled) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel controller is released after the base teardown, even if no panel was ever
        // shown.
        if (!(this.inputPanelWrapper == null || this.inputPanelWrapper.panelController == null)) {
            this.inputPanelWrapper.panelController.release();
        }
    }

    /**
     * When input is allowed, the panel starts hidden and appears on demand. Otherwise its root
     * stays visible.
     */
    public final void updateInputPanelVisibility() {
        if (this.inputPanelRootView != null) {
            if (isInputPanelAllowed()) {
                this.inputPanelRootView.setVisibility(View.GONE);
            } else {
                this.inputPanelRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The field, face button and send button are each toggled only when present.
     */
    public final void setInputEnabled(boolean enabled) {
        if (this.inputPanel != null) {
            if (!(this.inputPanel.getInputEditText() == null || this.inputPanel.getInputEditText() == null)) {
                this.inputPanel.getInputEditText().setEnabled(enabled);
            }
            if (!(this.inputPanel.getFaceButton() == null || this.inputPanel.getFaceButton() == null)) {
                this.inputPanel.getFaceButton().setEnabled(enabled);
            }
            if (!(this.inputPanel.getSendButton() == null || this.inputPanel.getSendButton() == null)) {
                this.inputPanel.getSendButton().setEnabled(enabled);
            }
        }
    }

    /**
     * Callback the wrapper uses to report visibility changes, which the activity applies to the
     * mask and panel root.
     */
    public interface OnInputPanelListener {
        void setInputPanelVisibility(int visibility);
    }
}
