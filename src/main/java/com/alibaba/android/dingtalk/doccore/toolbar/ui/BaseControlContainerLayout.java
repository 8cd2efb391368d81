/*
 * Hosts the document editor's bottom tool area. It inflates a keyboard layout that holds a
 * horizontal tool strip, a keyboard toggle icon, a send button and two panel containers, then
 * switches between the soft keyboard and property panels. Property panels appear in a
 * bottom-anchored popup sized to the main panel's function height, and a second popup shows titled
 * sub-panels with a back button. Keyboard callbacks from the base layout, touch and back-key
 * handling, and toggleKeyboard keep keyboardChecked, the icon, the main panel's visibility and
 * both popups in step. The ToolbarController built in the constructor holds the tool source whose
 * descriptors fill the strip, and destroy releases panels, popups and listeners.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.doc.biztype.DocContainerBizType;
import com.alibaba.android.dingtalk.doccore.toolbar.OnDispatchListener;
import com.alibaba.android.dingtalk.doccore.toolbar.OnToolSourceListener;
import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.model.IToolSource;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.BaseHorizontalToolBarScrollView;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.DTHorizontalToolBarScrollView;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.OnTooBarItemClickListener;
import com.alibaba.android.dingtalk.doccore.ui.activity.DocEditorActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.calendarui.widget.monthview.DDPopupWindow;

import java.security.InvalidParameterException;
import java.util.List;

import unnamed.DocStringResources;
import unnamed.DocTraceUtils;
import unnamed.DocConfigFlags;
import unnamed.ToolbarController;
import unnamed.MenuToolDescriptor;
import unnamed.FocusUtils;
import unnamed.ActivityStateUtils;
import unnamed.AppLogger;
import unnamed.ResourceUtils4;

/**
 * Base soft-keyboard watch callbacks (pop, close, multi-window close, height change) are
 * overridden below as final, so subclasses cannot change how the panels react to the keyboard.
 */
public class BaseControlContainerLayout extends BaseSoftKeyboardSizeWatchLayout {

    /**
     * Only stored and traced; nothing in this class reads it to change behaviour.
     */
    private DocContainerBizType bizType;
    
    protected LayoutInflater inflater;

    /**
     * Root of the inflated keyboard layout; when inflation yields null the whole layout is hidden
     * and setToolBarEnable does nothing.
     */
    private View keyboardRootView;
    protected RelativeLayout toolBarContainer;

    // 键盘icon
    private IconFontTextView keyboardIcon;
    //发送按钮
    private View sendButton;
    /**
     * First MenuToolDescriptor of the latest item list, or null when there is none; its state
     * decides whether the send button is enabled.
     */
    private MenuToolDescriptor sendDescriptor;
    protected DTHorizontalToolBarScrollView toolBarView;
    /**
     * Set true when toggleKeyboard runs or the keyboard pops, and false when a property panel is
     * shown or the keyboard closes; it mirrors the icon text set in setKeyboardItemCheck.
     */
    public boolean keyboardChecked;

    // 主属性面板
    protected PanelContainerLayout mainPanel;

    // 弹窗面板
    protected PanelContainerLayout popupPanel;

    /**
     * Told once after each tool source accepted by setToolSource.
     */
    private OnToolSourceListener toolSourceListener;

    /**
     * Shared by the send button and the tool strip's item clicks.
     */
    private OnTooBarItemClickListener tooBarItemListener;

    // tool指令操作
    private ToolbarController toolbarController;

    /**
     * Kept here so toggleKeyboard can report onPanelPop with the function height before dismissing
     * the property popup.
     */
    private PanelContainerLayout.OnFuncKeyBoardListener funcKeyBoardListener;

    /**
     * 主属性面板使用的popupWindow
     */
    private DDPopupWindow funcPopup;

    /**
     * 二级面板使用的popupWindow
     */
    private DDPopupWindow subPopup;
    /**
     * Created together with subPopup on the first showSubPanel call, so it is non-null whenever
     * subPopup is.
     */
    private SubPanelContainerLayout subPanelContainer;

    /**
     * popupWindow上面的容器
     */
    private FrameLayout popupContainer;

    /**
     * 获取焦点的view
     */
    public View focusView;

    /**
     * 多窗口下软键盘关闭时，是否需要恢复状态
     */
    private boolean restoreKeyboardState = true;


    /**
     * Delegates with null attributes, so both constructors run the same setup.
     */
    public BaseControlContainerLayout(Context context) {
        this(context, null);
    }

    public BaseControlContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A null context skips all setup and leaves every view field null; most methods below
        // check their field for null and return early.
        if (context == null) {
            return;
        }

        try {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent so the RelativeLayout params passed to addView below
            // decide its size: full width, height of its content.
            keyboardRootView = inflater.inflate(DocStringResources.layout.doc_view_keyboard, null, false);

            // Hiding the layout here means none of the toolbar views exist; later calls fall
            // through their null checks.
            if (keyboardRootView == null) {
                setVisibility(GONE);
                return;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            addView(keyboardRootView, layoutParams);
            toolBarView = (DTHorizontalToolBarScrollView) keyboardRootView.findViewById(DocStringResources.id.toolbar_view_layout);
            toolBarContainer = (RelativeLayout) keyboardRootView.findViewById(DocStringResources.id.toolbar_view_container_layout);
            // The toolbar background comes from the common foreground color rather than from the
            // layout file.
            toolBarContainer.setBackgroundColor(ResourceUtils4.getColor(DocStringResources.color.ui_common_fg_color));
            keyboardIcon = (IconFontTextView) keyboardRootView.findViewById(DocStringResources.id.floating_bar_item_keyboard_icon);

            // The send button is optional in the layout; a null lookup skips the click wiring, and
            // its clicks reach the listener only after setOnTooBarItemSelectListener has run.
            sendButton = keyboardRootView.findViewById(DocStringResources.id.floating_bar_item_send_button);
            if (sendButton != null) {
                sendButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tooBarItemListener != null) {
                            tooBarItemListener.onSendItemClicked();
                        }
                    }
                });
            }

            ((RelativeLayout) keyboardRootView.findViewById(DocStringResources.id.toolbar_view_keyboard_layout)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the keyboard cell flips between the keyboard and the property panel
                    // through the same path as an outside tap.
                    toggleKeyboard();
                }
            });

            mainPanel = (PanelContainerLayout) keyboardRootView.findViewById(DocStringResources.id.main_panel_container_ll);
            popupPanel = (PanelContainerLayout) keyboardRootView.findViewById(DocStringResources.id.popup_panel_container_ll);

            // A failed controller creation is swallowed, leaving toolbarController null so
            // setOnDispatchListener and setToolSource become no-ops.
            try {
                toolbarController = new ToolbarController(this);
            } catch (InvalidParameterException e) {
                // 控制器创建失败时忽略
            }

        } catch (RuntimeException e) {
            // Any RuntimeException during setup, such as a failed cast of a found view, hides the
            // whole layout instead of crashing the editor.
            e.printStackTrace();
            setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super afterwards, so
        // the collapse below never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点到主面板之外的空白区域且不在工具栏区域的处理
            if (mainPanel != null && toolBarContainer != null) {
                // Raw screen coordinates are used because getViewRect builds rects from
                // getLocationOnScreen.
                int clickX = (int) ev.getRawX();
                int clickY = (int) ev.getRawY();
                boolean hasProperty = mainPanel.getVisibility() == VISIBLE
                        && toolBarContainer.getVisibility() == VISIBLE;
                // Counts as empty only when both views have empty hit rects; if either has size,
                // collapsing is still allowed.
                boolean isPropertyAndToolbarEmpty = isViewEmpty(mainPanel) && isViewEmpty(toolBarContainer);
                boolean isClickInProperty = isPointInView(mainPanel, clickX, clickY);
                boolean isClickInToolBar = isPointInView(toolBarContainer, clickX, clickY);
                boolean isPopupShowing = isPopupShowing();
                // Collapses only when the main panel and toolbar are visible, the popup is showing
                // and the tap lands outside both; e.g. with the property popup open, a tap on the
                // document text calls toggleKeyboard, which dismisses the popup.
                boolean isCollapseProperty = hasProperty
                        && !isPropertyAndToolbarEmpty && !isClickInProperty
                        && !isClickInToolBar && isPopupShowing;
                if (isCollapseProperty) {
                    toggleKeyboard();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * getHitRect gives the view's bounds in its parent; only its size matters here, so zero width
     * or zero height counts as empty.
     */
    private static boolean isViewEmpty(View v) {
        Rect bounds = new Rect();
        v.getHitRect(bounds);
        return bounds.isEmpty();
    }

    private static boolean isPointInView(View v, int x, int y) {
        if (v == null) {
            return false;
        }
        RectF rect = getViewRect(v);
        return rect.contains(x, y);
    }

    /**
     * Builds a screen-space rect; e.g. a 1080x144 view whose top-left is at (0, 1600) gives
     * RectF(0, 1600, 1080, 1744), and RectF.contains accepts left and top edges but not right and
     * bottom.
     */
    private static RectF getViewRect(View v) {
        if (v == null) {
            return new RectF(0, 0, 0, 0);
        }
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        float x = location[0];
        float y = location[1];
        return new RectF(x, y, x + v.getWidth(), y + v.getHeight());
    }

    public DTHorizontalToolBarScrollView getHorizontalToolbarView() {
        return toolBarView;
    }

    /**
     * 主属性面板的popup是否显示
     */
    public final boolean isPopupShowing() {
        // Refers to funcPopup, the popup that carries the main property panel, not to popupPanel.
        return funcPopup != null && funcPopup.isShowing();
    }

    /**
     * 二级面板的subPopup是否显示
     */
    private boolean isSubPopupShowing() {

        return subPopup != null && subPopup.isShowing();
    }


    /**
     * 弹窗面板是否显示
     */
    private boolean isPopupPanelShowing() {
        return popupPanel != null && popupPanel.getVisibility() == VISIBLE;
    }

    /**
     * Ignored until the tool strip exists.
     */
    public void setToolDescriptorItems(List<AbstractToolDescriptor> items) {
        if (toolBarView == null) {
            return;
        }

        // Reset first so a descriptor from an earlier item list does not keep the send button
        // visible.
        sendDescriptor = null;
        for (AbstractToolDescriptor item : items) {
            if (item instanceof MenuToolDescriptor) {
                // Only the first MenuToolDescriptor is taken; break stops the search there.
                sendDescriptor = (MenuToolDescriptor) item;
                break;
            }
        }
        if (sendDescriptor != null) {
            // A newly shown send button starts unselected.
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setSelected(false);
        } else {
            sendButton.setVisibility(View.GONE);
        }
        // The tool strip always receives the full list, including the descriptor used for the send
        // button.
        toolBarView.setItems(items);
    }

    public DocContainerBizType getBizType() {
        return bizType;
    }

    public void setBizType(DocContainerBizType bizType) {
        this.bizType = bizType;
        DocTraceUtils.trace("DTControlContainerLayout", "DocContainerBizType: ", this.bizType);
    }

    /**
     * Stored in this class for the send button and in the tool strip for item clicks; ignored when
     * the strip is missing.
     */
    public void setOnTooBarItemSelectListener(OnTooBarItemClickListener listener) {
        if (toolBarView == null) {
            return;
        }

        tooBarItemListener = listener;
        toolBarView.itemClickListener = listener;
    }

    public void setOnDispatchListener(OnDispatchListener listener) {
        if (toolbarController == null) {
            return;
        }

        // Handed straight to the controller; nothing is kept in this class.
        toolbarController.dispatchListener = listener;
    }

    public ToolbarController getToolbarController() {
        return toolbarController;
    }


    public void setCurrentPopupPropertyPanel(View panel) {
        if (popupPanel == null) {
            return;
        }
        // Unchecks the keyboard icon, then lets the popup panel container place the view.
        setKeyboardItemCheck(false);
        popupPanel.setCurrentPropertyPanel(panel);
    }

    /**
     * 设置主属性面板
     */
    public void setCurrentPropertyPanel(View propertyPanel) {
        // Hides the popup panel, shows the main panel inline at the function height, and puts
        // propertyPanel into funcPopup anchored at the bottom of the screen.
        if (mainPanel == null) {
            return;
        }
        if (isPopupPanelShowing()) {
            popupPanel.setVisibility(GONE);
        }

        // 取消小键盘选中状态
        setKeyboardItemCheck(false);

        // 应用主属性面板
        mainPanel.setVisible(true);
        // The inline main panel and the popup below both take getFuncHeight, so the reserved space
        // and the popup match in height.
        setPropertyPanelHeight(mainPanel.getFuncHeight());

        // 处理popup
        if (funcPopup == null) {
            // The popup and its container are built once and reused for every later property
            // panel.
            popupContainer = new FrameLayout(getContext());
            try{
                // A missing color resource only logs; the container then keeps its default
                // background.
                popupContainer.setBackgroundColor(ContextCompat.getColor(getContext(), DocStringResources.color.ui_common_bg_color));
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }
            
            
            funcPopup = new DDPopupWindow();
            funcPopup.setWidth(LayoutParams.MATCH_PARENT);
            funcPopup.setTouchable(true);
            // Not focusable, no input method and SOFT_INPUT_ADJUST_NOTHING, so showing the popup
            // does not take focus from the editor or resize the window.
            funcPopup.setFocusable(false);
            funcPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            funcPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            funcPopup.setContentView(popupContainer);

        }
        // Height is set on each call because the function height can change between calls; update
        // applies it to a popup already on screen.
        funcPopup.setHeight(mainPanel.getFuncHeight());
        funcPopup.update();
        // Clears the previous panel so only one is shown; a null propertyPanel leaves an empty
        // popup.
        popupContainer.removeAllViews();

        if (propertyPanel != null) {
            FrameLayout.LayoutParams popupParam = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popupContainer.addView(propertyPanel, popupParam);
        }

        popupContainer.requestLayout();

        // 始终显示在底部
        if (!funcPopup.isShowing()) {
            // Shown only when not already on screen, anchored to the main panel's window at the
            // bottom.
            funcPopup.showAtLocation(mainPanel, Gravity.BOTTOM, 0, 0);
        }

        // While the activity is visible the keyboard is hidden, and restoreKeyboardState is set
        // false so the next multi-window keyboard close skips clearing focus and hiding the main
        // panel.
        boolean isVisible = ActivityStateUtils.isVisible(activity);
        if (isVisible) {
            restoreFocus();
            restoreKeyboardState = false;
        }
    }

    /**
     * Hides the soft keyboard through focusView when one has been set, otherwise through the
     * context.
     */
    public final void restoreFocus() {
        if (focusView == null) {
            FocusUtils.hideKeyboardFromContext(getContext());
        } else {
            FocusUtils.hideKeyboard(focusView);
        }
    }

    /**
     * 展示二级面板
     */
    public final void showSubPanel(View panel, String title) {
        // Both the main panel and a non-null panel are required.
        if (mainPanel == null || panel == null) {
            return;
        }

        // 取消小键盘选中状态
        setKeyboardItemCheck(false);

        // 应用主属性面板
        mainPanel.setVisible(true);
        // As in setCurrentPropertyPanel, the main panel is kept visible inline at the function
        // height under the popup.
        setPropertyPanelHeight(mainPanel.getFuncHeight());

        // 处理popup
        if (subPopup == null) {
            subPanelContainer = (SubPanelContainerLayout) LayoutInflater.from(getContext())
                    .inflate(DocStringResources.layout.doc_editor_sub_panel_container, null);
            // Back dismisses only the sub-panel popup; funcPopup and the main panel stay as they
            // were.
            subPanelContainer.setBackClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != subPopup && subPopup.isShowing()) {
                        subPopup.dismiss();
                    }
                }
            });
            // Covers the function height plus the toolbar, e.g. 800 + 120 = 920; it is computed
            // only when the popup is first built and is not updated later.
            int popupHeight = mainPanel.getFuncHeight() + toolBarView.getHeight();

            subPopup = new DDPopupWindow();
            subPopup.setContentView(subPanelContainer);
            subPopup.setWidth(LayoutParams.MATCH_PARENT);
            subPopup.setHeight(popupHeight);
            subPopup.setBackgroundDrawable(new BitmapDrawable());
            subPopup.setTouchable(true);
            subPopup.setFocusable(false);
            subPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            subPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            subPopup.update();
        }

        // Title and content are replaced on every call, so one popup serves all sub-panels.
        subPanelContainer.setTitle(title);
        subPanelContainer.setContentView(panel);

        if (!subPopup.isShowing()) {
            // Anchored at the bottom like funcPopup, and shown only when not already on screen.
            subPopup.showAtLocation(mainPanel, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 切换键盘显示和功能面板
     */
    public final void toggleKeyboard() {
        // Marks the keyboard side as active before either branch runs.
        setKeyboardItemCheck(true);

        // With focus or the keyboard open, this branch either closes the property popup or hides
        // the keyboard and main panel; otherwise the else branch closes the popup and opens the
        // keyboard.
        if (isFocusViewOrKeyboardOpen()) {
            //有主属性面板popup时，关闭popup
            if (isPopupShowing()) {
                // 通知面板弹出
                if (funcKeyBoardListener != null && mainPanel != null) {
                    funcKeyBoardListener.onPanelPop(mainPanel.getFuncHeight());
                }

                // Returning here leaves focus, keyboard state and the main panel untouched; only
                // the popup goes away.
                funcPopup.dismiss();
                return;
            }
            // Without the popup, the keyboard is hidden, focus is cleared outside editing, and the
            // main panel may be hidden.
            restoreFocus();

            //在activity下，需要主动清除focus
            clearFocusIfNotEditing();

            //主动隐藏面板
            hideMainPanelIfNeeded();

        } else {
            // In this branch the popup is closed first so the keyboard does not open on top of it.
            if (isPopupShowing()) {
                // 通知面板弹出
                if (funcKeyBoardListener != null && mainPanel != null) {
                    funcKeyBoardListener.onPanelPop(mainPanel.getFuncHeight());
                }

                funcPopup.dismiss();
            }

            // Opens the keyboard only when config does not disable it, it is not already open and
            // an activity is present.
            if (!DocConfigFlags.isDisableOpenKeyboard() && !isSoftKeyboardOpen() && activity != null) {
                FocusUtils.showKeyboard(activity);
            }
            if (toolbarController != null) {
                // Tells the controller that focus is now on, whether or not the keyboard was
                // opened above.
                toolbarController.onPropertyValueChanged("focus", true);
            }
            boolean isVisible = ActivityStateUtils.isVisible(activity);
            // A second showKeyboard runs only when the activity is visible and the keyboard is
            // already reported open.
            if (isVisible && isSoftKeyboardOpen() && activity != null) {
                FocusUtils.showKeyboard(activity);
            }
        }
    }

    /**
     * 主动隐藏主属性面板
     */
    private void hideMainPanelIfNeeded(){
        // Inside DocEditorActivity the main panel is hidden regardless of keyboard state; in other
        // activities only while the keyboard is reported open, and never when the activity is not
        // visible.
        boolean isVisible = ActivityStateUtils.isVisible(activity);
        if (isVisible && (activity instanceof DocEditorActivity || isSoftKeyboardOpen())) {
            if (null != mainPanel && mainPanel.getVisibility() == VISIBLE) {
                mainPanel.setVisible(false);
            }
        }
    }

    /**
     * 不是编辑状态，则需要清除焦点
     */
    private void clearFocusIfNotEditing(){
        // Focus is kept inside DocEditorActivity and whenever the keyboard is still open.
        if (activity instanceof DocEditorActivity) {
            return;
        }

        if (isSoftKeyboardOpen()) {
            return;
        }

        if (null != focusView) {
            focusView.clearFocus();
        }

        boolean isVisible = ActivityStateUtils.isVisible(activity);
        if (isVisible) {
            // Hiding the toolbar also runs dismissAllPanels through showOrHideToolView.
            showOrHideToolView(false);
        }
    }

    /**
     * 设置小键盘icon的选中效果
     *
     * @param isChecked 是否选中
     */
    public void setKeyboardItemCheck(boolean isChecked) {
        // Checked shows the down arrow and refreshes the strip with true; unchecked shows the up
        // arrow and leaves the strip as it is.
        if (isChecked) {
            keyboardChecked = true;

            if (keyboardIcon != null) {
                keyboardIcon.setText(DocStringResources.string.icon_doc_down_arrow);
                keyboardIcon.setTextColor(ContextCompat.getColor(getContext(), DocStringResources.color.ui_common_action_icon_color));
            }

            if (toolBarView != null) {
                toolBarView.refreshItems(true);
            }
        } else {
            keyboardChecked = false;

            if (keyboardIcon != null) {
                keyboardIcon.setText(DocStringResources.string.icon_up);
                keyboardIcon.setTextColor(ContextCompat.getColor(getContext(), DocStringResources.color.ui_common_action_icon_color));
            }
        }
    }

    /**
     * 设置属性面板的高度
     */
    protected void setPropertyPanelHeight(int height) {
        // Writes the height into the main panel's existing LinearLayout params and sets them again
        // so the next layout pass uses the new height.
        if (mainPanel != null) {
            LinearLayout.LayoutParams propertyParam = (LinearLayout.LayoutParams) mainPanel
                    .getLayoutParams();
            propertyParam.height = height;
            mainPanel.setLayoutParams(propertyParam);
        }
    }

    /**
     * Re-reads the send descriptor's state: -1 disables the button and any other value enables it;
     * the strip is then refreshed with false.
     */
    public  final void updateSendButton(){

        if(toolBarView == null){
            return;
        }

        if (sendDescriptor != null) {
            sendButton.setEnabled(sendDescriptor.getState() != -1);
        }

        toolBarView.refreshItems(false);
    }

    /**
     * 关闭键盘和功能panel
     */
    private void dismissAllPanels(){
        // Closes both popups, resets the main panel, hides the popup panel and finally hides the
        // toolbar itself, leaving only the keyboard root.
        setKeyboardItemCheck(false);

        if (isPopupShowing()) {
            funcPopup.dismiss();
        }

        if (isSubPopupShowing()) {
            subPopup.dismiss();
        }

        if (mainPanel != null) {
            mainPanel.reset();
        }

        if (isPopupPanelShowing()) {
            popupPanel.setVisibility(GONE);
        }

        if (toolBarContainer != null) {
            toolBarContainer.setVisibility(GONE);
        }
    }


    /**
     * 重置tool item 数据源并重载
     *
     * @param currentToolSource 新的数据源
     */
    public void setToolSource(IToolSource currentToolSource) {
        // Both a controller and a non-null source are needed.
        if (toolbarController == null || currentToolSource == null) {
            return;
        }

        // Switching to a different source destroys the old panels and clears the current
        // descriptor; passing the same source again only reloads its items.
        if (toolbarController.toolSource != null
                && toolbarController.toolSource != currentToolSource) {
            toolbarController.destroyPanels();
            toolbarController.currentDescriptor = null;
        }

        toolbarController.toolSource = currentToolSource;


        if (toolbarController.toolSource != null) {

            // The new items are pushed through the controller's containerLayout, which also
            // updates the send button.
            toolbarController.containerLayout.setToolDescriptorItems(toolbarController.toolSource.getDescriptor());
        }

        // Fires after every accepted source, including reloads of the same one.
        if (toolSourceListener != null) {
            toolSourceListener.onComplete();
        }
    }

    public void setToolBarEnable(boolean enable) {
        if (keyboardRootView == null) {
            return;
        }

        if (enable) {
            // Toggles the whole inflated root, including the toolbar and both panel containers.
            keyboardRootView.setVisibility(VISIBLE);
        } else {
            keyboardRootView.setVisibility(GONE);
        }
        DocTraceUtils.trace("DTControlContainerLayout", "setToolBarEnable: ", enable);
    }

    public void setOnToolSourceListener(OnToolSourceListener listener) {
        toolSourceListener = listener;
    }


    @Override
    public final void destroy() {
        // Base cleanup runs first; after this most view fields are null and later calls return at
        // their null checks.
        super.destroy();
        if (inflater != null) {
            inflater = null;
        }
        if (mainPanel != null) {
            mainPanel.destroy();
            mainPanel = null;
        }

        if (popupPanel != null) {
            popupPanel.destroy();
            popupPanel = null;
        }

        // Items and the click listener are cleared on the strip so it no longer holds descriptors
        // or listeners.
        BaseHorizontalToolBarScrollView toolBar = toolBarView;
        if (toolBar != null) {
            if (toolBar.items != null) {
                toolBar.items.clear();
                toolBar.items = null;
            }
            if (toolBar.itemClickListener != null) {
                toolBar.itemClickListener = null;
            }
            toolBarView = null;
        }

        // Popups are dismissed before the references are dropped so no window stays on screen.
        if (funcPopup != null) {
            if (funcPopup.isShowing()) {
                funcPopup.dismiss();
            }
            funcPopup = null;
        }
        if (subPopup != null) {
            if (subPopup.isShowing()) {
                subPopup.dismiss();
            }
            subPopup = null;
        }
        // Panels are destroyed only when a source was set; the controller itself is kept.
        if (toolbarController != null && toolbarController.toolSource != null) {
            toolbarController.destroyPanels();
            toolbarController.toolSource = null;
        }

        if (funcKeyBoardListener != null) {
            funcKeyBoardListener = null;
        }

        if (keyboardRootView != null) {
            keyboardRootView = null;
        }
        toolSourceListener = null;
    }


    @Override
    public final void onSoftKeyboardHeightChanged(int height) {
        AppLogger.log("doc", "DTControlContainerLayout",
                "onSoftKeyboardHeightChanged");
        if (mainPanel != null) {
            // Forwards the new keyboard height so the main panel can follow it.
            mainPanel.onSoftKeyboardHeightChanged(height);
        }
    }

    public final void setFuncKeyBoardListener(PanelContainerLayout.OnFuncKeyBoardListener funcKeyBoardListener) {
        if (null != mainPanel) {
            // Given to the main panel and also stored for the onPanelPop calls in toggleKeyboard;
            // a listener set before the main panel exists is only stored.
            mainPanel.setOnKeyBoardListener(funcKeyBoardListener);
        }
        this.funcKeyBoardListener = funcKeyBoardListener;
    }

    /**
     * 软键盘弹出
     */
    @Override
    public  final void onSoftKeyBoardPop(int height){
        super.onSoftKeyBoardPop(height);
        AppLogger.log("doc", "DTControlContainerLayout",
                "onSoftKeyBoardPop");
        // 切换小键盘图标
        setKeyboardItemCheck(true);

        if (mainPanel != null && toolBarContainer != null) {
            // 工具栏可见时，显示主属性面板并调整高度
            if (toolBarContainer.getVisibility() == VISIBLE) {
                mainPanel.setVisible(true);
                setPropertyPanelHeight(mainPanel.getFuncHeight());

                // 关闭弹窗
                if (funcPopup != null) {
                    funcPopup.dismiss();
                }
            }
        }
    }

    /**
     * 多窗口软键盘关闭
     */
    @Override
    protected final void onMultiWindowSoftKeyBoardClose(){
        super.onMultiWindowSoftKeyBoardClose();
        AppLogger.log("doc", "DTControlContainerLayout",
                "onMultiWindowSoftKeyBoardClose");
        // Unchecks the icon on every multi-window close.
        setKeyboardItemCheck(false);

        //需要恢复状态时，清除焦点并隐藏面板
        if(restoreKeyboardState){
            // Skipped once after setCurrentPropertyPanel hid the keyboard itself, so that panel
            // stays up.
            clearFocusIfNotEditing();
            hideMainPanelIfNeeded();
        }
        // Reset so only that single close is skipped.
        restoreKeyboardState = true;
    }

    /**
     * 软键盘关闭
     */
    @Override
    public final void onSoftKeyBoardClose(){
        super.onSoftKeyBoardClose();
        AppLogger.log("doc", "DTControlContainerLayout",
                "onSoftKeyBoardClose");
        // Every keyboard close hides the inline main panel.
        setKeyboardItemCheck(false);

        // 关闭主属性面板
        if (mainPanel != null && mainPanel.getVisibility() == VISIBLE) {
            mainPanel.setVisible(false);
        }

        // 关闭弹窗
        if (isPopupShowing() || isPopupPanelShowing() || isSubPopupShowing()) {
            setKeyboardItemCheck(false);
            if (isPopupShowing()) {
                funcPopup.dismiss();
            }
            if (isSubPopupShowing()) {
                subPopup.dismiss();
            }
            if (mainPanel != null) {
                mainPanel.reset();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed whenever focus or the keyboard is open, without closing anything in
        // this method.
        boolean result = false;
        // 拦截返回按钮事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (isFocusViewOrKeyboardOpen()) {
                result = true;
            } else {
                //有面板显示时主动关闭面板
                if (isPopupPanelShowing() || isPopupShowing() || isSubPopupShowing()) {
                    dismissAllPanels();
                    result = true;
                }
            }
        }
        if (result) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 显示或隐藏工具栏
     */
    public final void showOrHideToolView(boolean flag){
        // Does nothing when the toolbar container was never found.
        if(toolBarContainer == null){
            return;
        }
        AppLogger.log("doc", "DTControlContainerLayout", "showOrHideToolView：" + flag);
        if (flag){
            if(View.GONE == toolBarContainer.getVisibility()){
                toolBarContainer.setVisibility(View.VISIBLE);
            }

            // Showing the toolbar restores the inline main panel only while focus or the keyboard
            // is open.
            if (null != mainPanel && isFocusViewOrKeyboardOpen()) {
                mainPanel.setVisible(true);
                setPropertyPanelHeight(mainPanel.getFuncHeight());
            }
        }else{
            if(toolBarContainer.getVisibility() == View.VISIBLE){
                toolBarContainer.setVisibility(View.GONE);
            }

            // Hiding the toolbar also hides the keyboard, through focusView when one is set.
            if(isFocusViewOrKeyboardOpen()){
                if (null == focusView) {
                    FocusUtils.hideKeyboardFromContext(getContext());
                } else {
                    FocusUtils.hideKeyboard(focusView);
                }
            }

            // Hiding always closes every panel and resets the main panel, even when none was
            // showing.
            dismissAllPanels();
        }
    }

    public void setFocusView(View focusView) {
        // A null argument is ignored, so a focus view set earlier stays in use.
        if (null == focusView) {
            return;
        }
        this.focusView = focusView;
    }

}
