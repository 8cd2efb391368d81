/*
 * Drives a web page's top navigation bar. The constructor looks up the toolbar views and wires
 * their clicks, and onUrlChanged restyles the bar from the URL's query parameters on each page
 * change. Page requests arrive through navigationModel, a NavigationCallback that posts UI-thread
 * tasks; those tasks fill moreModel, rightModel, menuItems and dropListItems and then call the
 * refresh methods here. Every bar button's click converges on handleMenuClick, which reads the
 * view tags (group, button id, model) to dispatch listener events, call the navigation model, open
 * the overflow dialog or finish the activity. Methods such as setSubTitle and refreshMenuButton
 * use view fields without null checks, so they depend on the constructor having run with a
 * non-null activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.WebViewWrapper;
import com.alibaba.lightapp.runtime.activity.toolbar.IToolBarControler;
import com.alibaba.lightapp.runtime.home.navbar.NavBarConstants;
import com.alibaba.lightapp.runtime.home.navbar.NavBarListener;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;
import com.alibaba.lightapp.runtime.plugin.device.Screen;
import com.alibaba.lightapp.runtime.view.GestureDetectorTextView;
import com.alibaba.lightapp.runtime.view.PopupDropListManager;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NavBarController extends BaseTransitionDelegate {
    /**
     * Model for the more slot (moreLayout). When this is null and menuItems is non-empty, the slot
     * turns into an overflow button tagged "-5" that lists menuItems in a dialog.
     */
    Navigation.ItemModel moreModel;
    /**
     * Model for menuRightItemLayout. A null value hides that slot in updateRightItem.
     */
    Navigation.ItemModel rightModel;
    /**
     * Icon-font text of the subtitle arrow, kept so the arrow can be redrawn when the drop list
     * opens and after a pick. It is null when setSubTitle got no icon or was told not to show one.
     */
    String subTitleIconText;
    /**
     * Set by SetMenuRunnable or SetActionsRunnable. handleMenuClick reads it to choose between the
     * navActions and navMenu events for page-defined ids.
     */
    NavBarConstants.MenuAction menuAction;
    String menuBackgroundColor;
    String menuTextColor;
    /**
     * Receives bar events by name, such as navTitle, goBack, navRightButton, navMenu and navHome.
     * Each use in this class checks it for null first.
     */
    public NavBarListener listener;
    /**
     * GoBackRunnable calls goBack on this and skips the call when it is null.
     */
    public IToolBarControler toolBarController;
    public NavState navState;
    /**
     * Optional helper. setSubTitle turns its pull gesture off, and onUrlChanged keeps its
     * currentUrl in step with the page.
     */
    public GestureHelper gestureHelper;
    /**
     * Page URL read by setToolbarVisible, shouldShowCloseButton and
     * NavigationCallback.applyLeftButtons.
     */
    public String url;
    /**
     * Set only after the first layout pass, by scanning the webview_frame children in the
     * constructor's posted task. Until then shouldShowCloseButton skips its forceShowClose check.
     */
    private RimetWebView webView;
    /**
     * Icon side length in pixels, used for the more icon and for local-drawable items. The
     * constructor replaces the starting 70 with a screen-relative or dp-based size.
     */
    int iconSize = 70;
    /**
     * Written by NavigationCallback.setLeft from its control flag. When true, the back button
     * calls onLeftClick on the model and dispatches goBack instead of pressing back.
     */
    boolean hasLeftAction;
    public String title;
    /**
     * -1 until SetHelpIconRunnable stores a resolved id. The image is applied only when the id is
     * positive.
     */
    int helpIconResId;
    /**
     * Read from the show_options_menu intent extra, default true. When false, applyMenu adds no
     * default "-4" item, and an empty action-mode list gets no stick item.
     */
    boolean showOptionsMenu;
    boolean helpIconVisible;
    private boolean dropListShown;
    /**
     * Items listed in the overflow dialog. NavigationCallback.clearMenuItems creates the list on
     * first use and afterwards clears it in place; fillMenuItems and fillActions then refill it
     * before the refresh methods read it.
     */
    List<Navigation.ItemModel> menuItems;
    /**
     * Entries of the title drop-down. fillDropListItems rebuilds them, and DropListSelectListener
     * updates their checked flags.
     */
    List<DropListItem> dropListItems;
    /**
     * Alpha of the toolbar background, from 0 to 255: 0 for a translucent bar, 255 for an opaque
     * one, and values in between while the page scrolls.
     */
    private int barAlpha;
    public boolean orientationUnlocked;
    /**
     * Set to a NavigationCallback in the constructor. Page requests reach the views through it,
     * and several handlers here call it without a null check.
     */
    public NavigationModel navigationModel;
    Activity activity;
    /**
     * Current bar background colour. applyMenu, refreshMenuButton and fillMenuItems pass it to
     * MenuIconUtil.iconForColor to pick the menu icon.
     */
    int barColor;
    private ViewGroup contentView;
    View toolbar;
    private View container;
    private ImageView verticalLine;
    RelativeLayout moreLayout;
    RelativeLayout backLayout;
    RelativeLayout closeLayout;
    RelativeLayout helpLayout;
    private RelativeLayout menuRightItemLayout;
    ImageView helpIcon;
    LinearLayout titleRightIconContainer;
    private TextView backIconText;
    TextView closeIconText;
    GestureDetectorTextView titleView;
    private View titleContainer;
    View remindBesideTitle;
    private View subTitleView;
    private TextView subTitleText;
    IconFontTextView subTitleRightIcon;
    ImageView moreIcon;
    TextView moreText;
    private ImageView itemIcon;
    private TextView itemText;
    private TintableLayerDrawable openIconDrawable;
    private TintableLayerDrawable closeIconDrawable;
    private ImageView redDot2;
    private TextView rightBadge2;
    ImageView redDot1;
    TextView rightBadge1;

    /**
     * Looks up every bar view, sizes the icons and wires the double-tap, click and scroll
     * handlers. Only the scroll fade waits until after the first layout pass.
     */
    public NavBarController(Activity activity) {
        super(activity);
        // Group 0 marks the fixed buttons, whose button-id tags are Integers (2 more, 3 help, 4
        // close). Group 1 uses String ids from item models instead.
        Integer defaultGroup = 0;
        this.hasLeftAction = false;
        this.title = "";
        this.helpIconResId = -1;
        this.showOptionsMenu = true;
        this.helpIconVisible = false;
        this.dropListShown = false;
        this.menuItems = null;
        this.dropListItems = null;
        this.barAlpha = 0;
        this.orientationUnlocked = false;
        // The callback keeps a reference back to this controller and reaches the views only
        // through runnables it posts to the UI thread.
        this.navigationModel = new NavigationCallback(this);
        this.activity = activity;
        // With a null activity no view is looked up, so every view field stays null.
        if (this.activity != null) {
            this.barColor = this.activity.getResources().getColor(R.color.ui_common_fg_color);
            this.contentView = (ViewGroup) this.activity.findViewById(R.id.content);
            this.toolbar = this.activity.findViewById(R.id.toolbar);
            this.container = this.activity.findViewById(R.id.container);
            // All the child lookups go through toolbar, so the activity must contain R.id.toolbar
            // at this point.
            this.verticalLine = (ImageView) toolbar.findViewById(R.id.vertical_line);
            this.moreLayout = (RelativeLayout) toolbar.findViewById(R.id.more_layout);
            this.backLayout = (RelativeLayout) toolbar.findViewById(R.id.back_layout);
            this.closeLayout = (RelativeLayout) toolbar.findViewById(R.id.close_layout);
            this.helpLayout = (RelativeLayout) toolbar.findViewById(R.id.help_layout);
            this.menuRightItemLayout = (RelativeLayout) toolbar.findViewById(R.id.menu_right_item_layout);
            this.helpIcon = (ImageView) toolbar.findViewById(R.id.help_icon);
            this.titleRightIconContainer = (LinearLayout) toolbar.findViewById(R.id.title_right_icon_container);
            this.backIconText = (TextView) toolbar.findViewById(R.id.back_icon);
            this.closeIconText = (TextView) toolbar.findViewById(R.id.close_icon);
            titleView = (GestureDetectorTextView) toolbar.findViewById(R.id.title);
            titleContainer = toolbar.findViewById(R.id.title_container);
            // A double tap on the title dispatches navTitle with a null payload.
            this.titleView.setOnDoubleTapListener(new GestureDetectorTextView.OnDoubleTapListener() {
                @Override
                public final void onDoubleTap() {
                    if (NavBarController.this.listener != null) {
                        NavBarController.this.listener.dispatchEvent("navTitle", null);
                    }
                }
            });
            // When this config switch is on (it defaults to true), the title starts blank.
            // initFromIntent reads the same switch to decide whether an empty title falls back to
            // the app name.
            ConfigHelper.init();
            if (ConfigHelper.getBool("rollback_4711x_android_webview_title_dingding", true)) {
                this.titleView.setText("");
            }
            remindBesideTitle = toolbar.findViewById(R.id.remind_beside_title);
            subTitleView = toolbar.findViewById(R.id.sub_title_view);
            subTitleText = (TextView) toolbar.findViewById(R.id.sub_title);
            subTitleRightIcon = (IconFontTextView) toolbar.findViewById(R.id.sub_title_right_icon);
            // With the toggle on, the icon is 6.4% of the screen width: a 1080-pixel-wide screen
            // gives (int) 69.12 = 69. Otherwise the size is 40 dp.
            if (FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android")) {
                double screenWidth = ActivityUtils2.getScreenWidth((Context) this.activity);
                this.iconSize = (int) (screenWidth * 0.064);
            } else {
                this.iconSize = ActivityUtils2.dpToPx(this.activity, 40.0f);
            }
            this.moreIcon = (ImageView) toolbar.findViewById(R.id.more_icon);
            moreText = (TextView) toolbar.findViewById(R.id.more_text);
            itemIcon = (ImageView) toolbar.findViewById(R.id.item_icon);
            this.itemText = (TextView) toolbar.findViewById(R.id.item_text);
            // The more button starts as fixed button 2 in group 0, which handleMenuClick ignores.
            // refreshMenuButton and refreshActionButton retag it as group 1 once there is
            // something to show.
            this.moreLayout.setTag(R.id.item_button_id, 2);
            this.moreLayout.setTag(R.id.item_group, defaultGroup);
            // The tags carry the routing. A model tag of another type drops the click, and a
            // missing model tag passes null to handleMenuClick.
            this.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Object group = view.getTag(R.id.item_group);
                    Object buttonId = view.getTag(R.id.item_button_id);
                    Object model = view.getTag(R.id.item_model);
                    if (model != null && !(model instanceof Navigation.ItemModel)) {
                        return;
                    }
                    handleMenuClick(group, buttonId, (Navigation.ItemModel) model);
                }
            });
            // Same routing for the extra right item, whose tags come from updateRightItem. Until
            // those tags exist the group is null, and handleMenuClick returns without acting.
            this.menuRightItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Object group = view.getTag(R.id.item_group);
                    Object buttonId = view.getTag(R.id.item_button_id);
                    Object model = view.getTag(R.id.item_model);
                    if (model != null && !(model instanceof Navigation.ItemModel)) {
                        return;
                    }
                    handleMenuClick(group, buttonId, (Navigation.ItemModel) model);
                }
            });
            // onLeftClicked first lets the model see the click when the page controls the left
            // button. Then the listener gets goBack, or, without page control, the activity's
            // normal back handling runs.
            this.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NavBarController.this.onLeftClicked();
                    if (NavBarController.this.hasLeftAction) {
                        if (NavBarController.this.listener != null) {
                            NavBarController.this.listener.dispatchEvent("goBack", null);
                        }
                    } else if (NavBarController.this.activity != null) {
                        NavBarController.this.activity.onBackPressed();
                    }
                }
            });
            // Close is fixed button 4: handleMenuClick either reports navHome to the model or
            // finishes the activity.
            this.closeLayout.setTag(R.id.item_button_id, 4);
            this.closeLayout.setTag(R.id.item_group, defaultGroup);
            this.closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Object group = view.getTag(R.id.item_group);
                    Object buttonId = view.getTag(R.id.item_button_id);
                    Object model = view.getTag(R.id.item_model);
                    if (model != null && !(model instanceof Navigation.ItemModel)) {
                        return;
                    }
                    handleMenuClick(group, buttonId, (Navigation.ItemModel) model);
                }
            });
            // Help is fixed button 3: handleMenuClick dispatches navHelpIcon and calls
            // onHelpIconClick.
            this.helpLayout.setTag(R.id.item_button_id, 3);
            this.helpLayout.setTag(R.id.item_group, defaultGroup);
            this.helpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Object group = view.getTag(R.id.item_group);
                    Object buttonId = view.getTag(R.id.item_button_id);
                    Object model = view.getTag(R.id.item_model);
                    if (model != null && !(model instanceof Navigation.ItemModel)) {
                        return;
                    }
                    handleMenuClick(group, buttonId, (Navigation.ItemModel) model);
                }
            });
            // The toolbar height and the web view child are only known after layout, so the lookup
            // is posted to the container's queue instead of running now.
            if (this.container != null) {
                this.container.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Read once when the posted task runs. If the height is still 0 then, the
                        // fade below never changes the alpha.
                        final int toolbarHeight = NavBarController.this.toolbar.getHeight();
                        View viewById = NavBarController.this.activity.findViewById(R.id.webview_frame);
                        if (viewById != null && viewById instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) viewById;
                            int childCount = relativeLayout.getChildCount();
                            // Takes the first web view child it finds and ignores any others.
                            for (int i = 0; i < childCount; i++) {
                                View childAt = relativeLayout.getChildAt(i);
                                if (childAt != null && childAt instanceof RimetWebView) {
                                    NavBarController.this.webView = (RimetWebView) childAt;
                                    break;
                                }
                            }
                        }
                        // Without a web view child the scroll fade is never installed.
                        if (NavBarController.this.webView != null) {
                            // Fades the toolbar background in while the page scrolls under a translucent bar.
                            NavBarController.this.webView.setOnCoreScrollChangeLsitener(new WebViewWrapper.OnCoreScrollChangeLsitener() {
                                // Remembers whether the bar was fully opaque on the previous
                                // scroll event, so the translucent theme is reapplied only once on
                                // the way back up.
                                boolean opaque = false;

                                @Override
                                public final void coreOnScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    // Only pages whose current URL has dd_nav_translucent=true
                                    // fade; other pages keep their present alpha.
                                    if (isTranslucentUrl(NavBarController.this.webView.getCurrentUrl())) {
                                        int height = toolbarHeight;
                                        if (height > 0) {
                                            // Past the bar height the alpha is 255 and the opaque
                                            // theme applies. Below it the alpha grows linearly:
                                            // with a 150-pixel bar, scrollY 60 gives 60*255/150 =
                                            // 102.
                                            if (scrollY >= height) {
                                                NavBarController.this.barAlpha = 255;
                                                opaque = true;
                                                NavBarController.this.applyTheme(false);
                                            } else {
                                                NavBarController.this.barAlpha = scrollY * 255 / toolbarHeight;
                                                // Runs only when crossing from opaque back into the
                                                // fade zone, so small scrolls don't reset the icon
                                                // colours each time.
                                                if (opaque) {
                                                    NavBarController.this.applyTheme(true);
                                                }
                                                opaque = false;
                                            }
                                            if (NavBarController.this.toolbar.getBackground() != null) {
                                                // mutate() gives this background its own state, so
                                                // the alpha change does not spread to other users of
                                                // the same drawable.
                                                NavBarController.this.toolbar.getBackground().mutate().setAlpha(NavBarController.this.barAlpha);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
            this.openIconDrawable = new TintableLayerDrawable(this.activity.getString(R.string.icon_act_open), ResourceUtils4.getColor(R.color.ui_common_level1_base_color));
            this.openIconDrawable.paddingX = ActivityUtils2.dpToPx(this.activity, 6.0f);
            this.openIconDrawable.paddingY = ActivityUtils2.dpToPx(this.activity, 6.0f);
            this.closeIconDrawable = new TintableLayerDrawable(this.activity.getString(R.string.icon_act_close), ResourceUtils4.getColor(R.color.ui_common_level1_base_color));
            this.closeIconDrawable.paddingX = ActivityUtils2.dpToPx(this.activity, 6.0f);
            this.closeIconDrawable.paddingY = ActivityUtils2.dpToPx(this.activity, 6.0f);
            this.redDot2 = (ImageView) toolbar.findViewById(R.id.red_dot_iv2);
            rightBadge2 = (TextView) toolbar.findViewById(R.id.right_badge_tv2);
            redDot1 = (ImageView) toolbar.findViewById(R.id.red_dot_iv1);
            rightBadge1 = (TextView) toolbar.findViewById(R.id.right_badge_tv1);
            // Title taps are on from the start; SetActionBarTitleRunnable can later switch them
            // off.
            setTitleClickListeners(true);
        }
    }

    /**
     * Hiding always works when the toolbar exists. Showing is refused while the rotate toggle is
     * on and Screen.sIsSetRotate is set, or when UrlFilter blocks url.
     */
    public void setToolbarVisible(boolean visible) {
        if (this.toolbar != null) {
            if (visible) {
                if (FeatureToggle3.isEnabled("ra_6510x_rotate_resume_android") && Screen.sIsSetRotate) {
                    return;
                }
                if (UrlFilter.isBlockedUrl(this.url)) {
                    return;
                }
                this.toolbar.setVisibility(View.VISIBLE);
                return;
            }
            this.toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches end by refreshing the remind dot if it is visible, because its top margin
     * depends on whether the subtitle shows.
     */
    public final void setSubTitle(String subTitle, String iconText, boolean showIcon) {
        // No subtitle: the title container is centred vertically and fills the bar's height.
        if (TextUtils.isEmpty(subTitle)) {
            this.subTitleView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            this.titleContainer.setLayoutParams(layoutParams);
        } else {
            this.subTitleView.setVisibility(View.VISIBLE);
            this.subTitleText.setText(subTitle);
            // The icon text is kept only when showIcon is true and the text is non-empty.
            // Otherwise it is stored as null, which stops the drop-list code from redrawing the
            // arrow.
            if (showIcon && !TextUtils.isEmpty(iconText)) {
                this.subTitleIconText = iconText;
                this.subTitleRightIcon.setText(iconText);
            } else {
                this.subTitleIconText = null;
                this.subTitleRightIcon.setText("");
            }
            // With a subtitle the title container moves to the top with a 6 dp margin and wraps
            // its content, so the two lines stack; the centre rule is cleared by passing 0.
            int iDpToPx = ActivityUtils2.dpToPx(this.activity, 6.0f);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleContainer.getLayoutParams();
            titleParams.setMargins(titleParams.leftMargin, iDpToPx, titleParams.rightMargin, titleParams.bottomMargin);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            titleParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.titleContainer.setLayoutParams(titleParams);
            // The pull gesture stays off while a subtitle is set.
            if (this.gestureHelper != null) {
                this.gestureHelper.setPullEnabled(false);
            }
            // This registers the toolbar's title-click handler again, even if
            // setTitleClickListeners(false) removed it earlier. The title view's own handler is
            // left as it is.
            this.toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    boolean zB = PopupDropListManager.getInstance().isShowing();
                    NavBarListener navBarListener = NavBarController.this.listener;
                    if (navBarListener != null && !zB) {
                        navBarListener.dispatchEvent("navTitleClick", null);
                    }
                }
            });
        }
        if (this.remindBesideTitle.getVisibility() == View.VISIBLE) {
            refreshRemindLayout();
        }
    }

    /**
     * Both handlers dispatch navTitleClick with a null payload, and do nothing while the drop-list
     * popup is showing or when there is no listener. false removes both handlers.
     */
    void setTitleClickListeners(boolean isSupport) {
        if (isSupport) {
            this.toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    boolean zB = PopupDropListManager.getInstance().isShowing();
                    NavBarListener navBarListener = NavBarController.this.listener;
                    if (navBarListener != null && !zB) {
                        navBarListener.dispatchEvent("navTitleClick", null);
                    }
                }
            });
            this.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    boolean zB = PopupDropListManager.getInstance().isShowing();
                    NavBarListener navBarListener = NavBarController.this.listener;
                    if (navBarListener != null && !zB) {
                        navBarListener.dispatchEvent("navTitleClick", null);
                    }
                }
            });
        } else {
            this.toolbar.setOnClickListener(null);
            this.titleView.setOnClickListener(null);
        }
    }

    /**
     * Top margin of the remind dot: 0 when a subtitle shares the bar, 12 dp when the title stands
     * alone. setSubTitle and setRemindVisible call this after changing either view.
     */
    final void refreshRemindLayout() {
        if (this.subTitleView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.remindBesideTitle.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            this.remindBesideTitle.setLayoutParams(layoutParams);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.remindBesideTitle.getLayoutParams();
        int iDpToPx = ActivityUtils2.dpToPx(this.activity, 12.0f);
        layoutParams.setMargins(layoutParams.leftMargin, iDpToPx, layoutParams.rightMargin, layoutParams.bottomMargin);
        this.remindBesideTitle.setLayoutParams(layoutParams);
    }

    /**
     * True only for hierarchical URIs whose dd_nav_translucent value is exactly "true"; "TRUE"
     * gives false. The isOpaque guard matters because Uri.getQueryParameter throws on opaque URIs
     * such as mailto: addresses.
     */
    private static boolean isTranslucentUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && !uri.isOpaque()) {
                return TextUtils.equals(uri.getQueryParameter("dd_nav_translucent"), "true");
            }
        }
        return false;
    }

    /**
     * true picks one set of colours and more-icon drawable, false the other; within each set the
     * iconfont toggle chooses the drawable family. The back and close texts and moreText take
     * iconColor, the title takes titleColor, and the more icon is resized to iconSize.
     */
    private void applyTheme(boolean isTranslucent) {
        if (this.activity != null) {
            int iconColor;
            int moreIconRes;
            int titleColor;
            if (isTranslucent) {
                if (FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android")) {
                    iconColor = this.activity.getResources().getColor(R.color.ui_h5_bar_iconfont_color);
                    moreIconRes = R.drawable.h5_bar_more_dark;
                } else {
                    iconColor = this.activity.getResources().getColor(R.color.ui_common_fg_color);
                    moreIconRes = R.drawable.ic_actbar_light_white_setting;
                }
                titleColor = this.activity.getResources().getColor(R.color.ui_common_fg_color);
            } else {
                iconColor = this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2);
                moreIconRes = FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android") ? R.drawable.h5_bar_more_icon_def : R.drawable.menu_overflow_v2;
                titleColor = this.activity.getResources().getColor(R.color.ui_common_level1_base_color);
            }
            if (this.backIconText != null) {
                this.backIconText.setTextColor(iconColor);
            }
            if (this.closeIconText != null) {
                this.closeIconText.setTextColor(iconColor);
            }
            if (this.moreIcon != null) {
                int size = this.iconSize;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moreIcon.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                this.moreIcon.setLayoutParams(layoutParams);
                this.moreIcon.setImageResource(moreIconRes);
            }
            if (this.titleView != null) {
                this.titleView.setTextColor(titleColor);
                // moreText is used without its own check, so it has to exist whenever titleView
                // does.
                this.moreText.setTextColor(iconColor);
            }
        }
    }

    /**
     * Shows the close button 200 ms later, and only if it is hidden now and shouldShowCloseButton
     * allows it. The delayed task does nothing if the activity is no longer alive by then.
     */
    public final void showCloseButtonDelayed() {
        if (this.closeLayout != null && this.closeLayout.getVisibility() != View.VISIBLE && shouldShowCloseButton()) {
            this.closeLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!ActivityUtils2.isActivityAlive(NavBarController.this.activity)) {
                        return;
                    }
                    NavBarController.this.closeLayout.setVisibility(View.VISIBLE);
                    if (NavBarController.this.closeIconText != null && NavBarController.this.closeIconText.getVisibility() != View.VISIBLE) {
                        NavBarController.this.closeIconText.setVisibility(View.VISIBLE);
                    }
                }
            }, 200L);
        }
    }

    /**
     * Starts as true. Only a dd_close value in url can turn it off, and only while the config
     * switch is on. Under its toggle, the web view's forceShowClose turns it back on.
     */
    final boolean shouldShowCloseButton() {
        boolean booleanQueryParameter;
        if (!TextUtils.isEmpty(this.url)) {
            ConfigHelper.init();
            if (ConfigHelper.getBool("hybrid_enable_invisible_close_view", true)) {
                try {
                    Uri uri = Uri.parse(this.url);
                    Boolean booleanParam = UrlParamUtil.getBooleanParam(uri, "dd_close");
                    // getBooleanQueryParameter reads a present "false" or "0" (case-insensitive)
                    // as false and any other value as true. If dd_close is absent, it falls back
                    // to UrlParamUtil's reading, or to true when that is null. For example,
                    // ?dd_close=0 hides the button.
                    booleanQueryParameter = uri.getBooleanQueryParameter("dd_close",
                            booleanParam == null ? true : booleanParam.booleanValue());
                } catch (Throwable th) {
                    // A parse failure keeps the button shown.
                    booleanQueryParameter = true;
                }
            } else {
                booleanQueryParameter = true;
            }
        } else {
            booleanQueryParameter = true;
        }
        if (FeatureToggle3.isEnabled("ra_6310x_fix_ep_back_android") && this.webView != null && this.webView.forceShowClose) {
            booleanQueryParameter = true;
        }
        return booleanQueryParameter;
    }

    /**
     * Reads show_options_menu and the title extra, then sets the title through the navigation
     * model with click handling on. An empty title leaves the title view's text as it is.
     */
    @Override
    public final void initFromIntent() {
        Intent intent = null;
        if (this.activity != null) {
            intent = this.activity.getIntent();
        }
        if (intent != null) {
            this.showOptionsMenu = intent.getBooleanExtra("show_options_menu", true);
            Bundle extras = intent.getExtras();
            String string = "";
            if (extras != null && extras.containsKey("title")) {
                string = extras.getString("title");
            }
            // With the config switch off, an empty or missing title falls back to the app name.
            if (TextUtils.isEmpty(string)) {
                ConfigHelper.init();
                if (!ConfigHelper.getBool("rollback_4711x_android_webview_title_dingding", true)) {
                    if (this.activity != null) {
                        string = this.activity.getResources().getString(R.string.app_name);
                    } else {
                        string = "";
                    }
                }
            }
            this.navigationModel.setActionBarTitle(string, false, false, true);
        }
    }

    /**
     * Routes a click by its tags. A non-Integer group, or a group other than 0 or 1, does nothing.
     * Group 1 needs a String id and group 0 an Integer id. The result is true on every path.
     */
    final boolean handleMenuClick(Object group, Object buttonId, Navigation.ItemModel model) {
        if (group == null || !(group instanceof Integer)) {
            return true;
        }
        if (((Integer) group).intValue() == 1) {
            if (buttonId == null || !(buttonId instanceof String)) {
                return true;
            }
            String id = (String) buttonId;
            // Maps the reserved ids to a case: "-5" gives 0, "-2" gives 1, "-4" gives 2 and "-3"
            // gives 3. Any other id, such as "share", stays -1 and takes the default branch as a
            // page-defined item.
            int b = -1;
            switch (id) {
                case "-2":
                    b = 1;
                    break;
                case "-3":
                    b = 3;
                    break;
                case "-4":
                    b = 2;
                    break;
                case "-5":
                    b = 0;
                    break;
                default:
                    break;
            }
            switch (b) {
                case 0:
                    // Overflow dialog. Labels and models go into parallel arrays in list order, so
                    // the row index MenuItemClickListener receives finds the matching model.
                    // Nothing opens when menuItems is null.
                    List<Navigation.ItemModel> list = this.menuItems;
                    if (list != null) {
                        int size = list.size();
                        String[] strArr = new String[size];
                        Navigation.ItemModel[] itemModelArr = new Navigation.ItemModel[size];
                        for (int i = 0; i < size; i++) {
                            Navigation.ItemModel itemModel = this.menuItems.get(i);
                            strArr[i] = itemModel.getText();
                            itemModelArr[i] = itemModel;
                        }
                        new DDAppCompatAlertDialog.Builder(this.activity).setTitle("")
                                .setItems(strArr, new MenuItemClickListener(this, itemModelArr))
                                .setNegativeButton(RuntimeUtil.getString(R.string.login_cancel), new CancelClickListener(this)).show();
                    }
                    break;
                case 1:
                    // "-2" always dispatches navRightButton first. A model whose control flag is
                    // set then goes to the navigation model; otherwise the listener handles the
                    // right click.
                    if (this.listener != null) {
                        this.listener.dispatchEvent("navRightButton", new JSONObject());
                    }
                    if (model != null && model.isControl()) {
                        this.navigationModel.onRightClick();
                    } else if (this.listener != null) {
                        this.listener.onRightClick();
                    }
                    break;
                case 2:
                    // "-4" reports navRightButton and calls the listener directly, whatever the
                    // model says.
                    if (this.listener != null) {
                        this.listener.dispatchEvent("navRightButton", new JSONObject());
                        this.listener.onRightClick();
                    }
                    break;
                case 3:
                    // "-3" is the item built by createStickItem.
                    if (this.listener != null) {
                        this.listener.stickPage();
                    }
                    break;
                default:
                    // Page-defined ids are sent as {"id": id}. They go out as navActions when the
                    // last update came from setActions and the listener's URL is in action mode,
                    // and as navMenu otherwise; both are also reported. The navigation model hears
                    // the id even without a listener.
                    if (this.listener != null) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("id", id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (this.menuAction != null && this.menuAction == NavBarConstants.MenuAction.SetAction && isSetActionMode()) {
                            if (this.listener != null) {
                                this.listener.dispatchEvent("navActions", jSONObject);
                            }
                            try {
                                // The org.json payload is re-parsed into a fastjson object, the
                                // type the report call takes. A failure there is only logged and
                                // does not stop the dispatch.
                                ReportUtil.report("", "navActions", com.alibaba.fastjson.JSONObject.parseObject(jSONObject.toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (this.listener != null) {
                                this.listener.dispatchEvent("navMenu", jSONObject);
                            }
                            try {
                                ReportUtil.report("", "navMenu", com.alibaba.fastjson.JSONObject.parseObject(jSONObject.toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    this.navigationModel.onMenuItemClick(id);
                    break;
            }
        } else if (((Integer) group).intValue() == 0 && buttonId != null && (buttonId instanceof Integer)) {
            // Group 0 handles only 3 (help) and 4 (close), so the more button's starting id 2 does
            // nothing. Close goes to the model with a navHome event when the model asks to control
            // home, and finishes the activity otherwise.
            switch (((Integer) buttonId).intValue()) {
                case 3:
                    if (this.navigationModel != null) {
                        if (this.listener != null) {
                            this.listener.dispatchEvent("navHelpIcon", new JSONObject());
                        }
                        this.navigationModel.onHelpIconClick();
                    }
                    break;
                case 4:
                    if (this.navigationModel != null && this.navigationModel.getNeedControlHome()) {
                        if (this.listener != null) {
                            this.listener.dispatchEvent("navHome", new JSONObject());
                        }
                        this.navigationModel.onHomeClick();
                    } else if (this.activity != null) {
                        this.activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Restyles the bar for a new page; an empty URL changes nothing. The order matters. applyMenu
     * reads barColor, so whether it sees this page's colour depends on the GA toggle putting
     * applyBarColor before or after it. That toggle also decides whether setTranslucentBar's theme
     * colours or applyBarColor's text colours are applied last.
     */
    public final void onUrlChanged(String url) {
        if (!TextUtils.isEmpty(url)) {
            applyOrientation(url);
            if (!FeatureToggle3.isGaEnabled("ga_655x_h5_nav_color_android")) {
                applyBarColor(url);
            }
            applyMenu(url);
            applyFullScreen(url);
            if (isTranslucentUrl(url)) {
                setTranslucentBar(true);
            } else if (FeatureToggle3.isEnabled("ra_655x_nav_translucent_android")) {
                setTranslucentBar(false);
            }
            if (FeatureToggle3.isGaEnabled("ga_655x_h5_nav_color_android")) {
                applyBarColor(url);
            }
            if (this.gestureHelper != null) {
                this.gestureHelper.currentUrl = url;
            }
        }
    }

    /**
     * Runs from the back click before the goBack event is dispatched, so the model sees the left
     * click first.
     */
    public final void onLeftClicked() {
        if (this.hasLeftAction && this.navigationModel != null) {
            this.navigationModel.onLeftClick();
        }
    }

    /**
     * A text badge takes precedence over a red dot. Either one is pinned to the top-right of the
     * anchor, and the other is hidden. Badges longer than one character get 2 dp
     * side padding. A null model or anchor changes nothing.
     */
    private void applyBadge(View anchorView, Navigation.ItemModel model, TextView textView, ImageView imageView) {
        // A null model or anchor returns at once, leaving both badge views as they were.
        if (model != null && anchorView != null) {
            if (!TextUtils.isEmpty(model.getBadge())) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // Both rules point at the anchor's id, so the anchor needs an id in the same
                // RelativeLayout for the badge to line up with it.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, anchorView.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorView.getId());
                if (model.getBadge().length() > 1) {
                    int iDpToPx = ActivityUtils2.dpToPx(this.activity, 2.0f);
                    textView.setPadding(iDpToPx, 0, iDpToPx, 0);
                } else {
                    textView.setPadding(0, 0, 0, 0);
                }
                textView.setLayoutParams(layoutParams);
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(model.getBadge());
                return;
            }
            if (model.getBadgeJustRedDot()) {
                RelativeLayout.LayoutParams dotParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                dotParams.addRule(RelativeLayout.ALIGN_TOP, anchorView.getId());
                dotParams.addRule(RelativeLayout.ALIGN_RIGHT, anchorView.getId());
                imageView.setLayoutParams(dotParams);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one item into a text/icon pair. The source is chosen in this order: a remote image url
     * at 20 dp, then a local drawableId at iconSize, then the text styled by model.getStyle().
     * Only one of the two views is left visible, and the badge is anchored to that view.
     */
    final void applyMenuItem(Navigation.ItemModel model, TextView textView, ImageView imageView, TextView badgeView, ImageView redDotView) {
        String url = model.getUrl();
        int drawableId = model.getDrawableId();
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        String iconColor = model.getIconColor();
        // Stays true when iconColor is empty or Color.parseColor rejects it (for example
        // "blue-ish"). A rejected colour is only logged.
        boolean colorFailed = true;
        if (!TextUtils.isEmpty(iconColor)) {
            try {
                imageView.setColorFilter(Color.parseColor(iconColor));
                colorFailed = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (url != null && url.length() != 0) {
            int iDpToPx = ActivityUtils2.dpToPx(this.activity, 20.0f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = iDpToPx;
            layoutParams.height = iDpToPx;
            imageView.setLayoutParams(layoutParams);
            imageMagician.setImageDrawable(imageView, url, null, 0, false, false, null);
            // In dark mode, a remote icon without a usable colour is tinted with the theme icon
            // colour, but only when the dark-mode switch is on.
            if ((TextUtils.isEmpty(iconColor) || colorFailed) && ThemeHelper.isDarkMode()) {
                DarkModeHelper.init();
                if (DarkModeHelper.isEnabled("ra_4724x_h5_dark_mode_menu")) {
                    imageView.setColorFilter(this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                }
            }
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            applyBadge(imageView, model, badgeView, redDotView);
            return;
        }
        // A local drawable is sized to iconSize on both sides, unlike the fixed 20 dp of remote
        // images.
        if (drawableId != 0) {
            int i = this.iconSize;
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            iconParams.width = i;
            iconParams.height = i;
            imageView.setLayoutParams(iconParams);
            imageView.setImageResource(drawableId);
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            applyBadge(imageView, model, badgeView, redDotView);
            return;
        }
        // Below API 19 the text view also gets an explicit width from the measured text bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            int length = 0;
            if (model.getText() != null) {
                length = model.getText().length();
            }
            Paint paint = textView.getPaint();
            Rect rect = new Rect();
            paint.getTextBounds(model.getText(), 0, length, rect);
            textView.setWidth(ActivityUtils2.dpToPx(this.activity, rect.width()));
        }
        // The style strings map as "0"→2, "1"→1 and "2"→0. So "2" gives white 14 sp text on a 28
        // dp rounded blue background with 12 dp side padding, "1" gives blue 17 sp text, and "0"
        // or any other value gives plain 17 sp text with no padding.
        if (FeatureToggle3.isGaEnabled("ga_6010x_h5_title_right_style_android")) {
            String style = model.getStyle();
            int horizontalPadding = ActivityUtils2.dpToPx(this.activity, 12.0f);
            int styleIndex = -1;
            switch (style) {
                case "0":
                    styleIndex = 2;
                    break;
                case "1":
                    styleIndex = 1;
                    break;
                case "2":
                    styleIndex = 0;
                    break;
                default:
                    break;
            }
            switch (styleIndex) {
                case 0:
                    textView.setTextColor(this.activity.getResources().getColor(R.color.ui_common_white1_color));
                    int color = this.activity.getResources().getColor(R.color.color_blue_selector);
                    int cornerRadius = ActivityUtils2.dpToPx(this.activity, 4.0f);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(color);
                    gradientDrawable.setCornerRadius(cornerRadius);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        textView.setBackgroundDrawable(gradientDrawable);
                    } else {
                        textView.setBackground(gradientDrawable);
                    }
                    textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    textView.setHeight(ActivityUtils2.dpToPx(this.activity, 28.0f));
                    textView.setTextSize(14.0f);
                    // Under this toggle the filled button also gets 20 dp left and 16 dp right
                    // margins.
                    if (FeatureToggle3.isEnabled("ra_655x_bar_set_right_android")) {
                        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                        textParams.setMargins(ActivityUtils2.dpToPx(this.activity, 20.0f), 0, ActivityUtils2.dpToPx(this.activity, 16.0f), 0);
                        textView.setLayoutParams(textParams);
                    }
                    break;
                case 1:
                    textView.setTextColor(this.activity.getResources().getColor(R.color.ui_common_blue1_color));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        textView.setBackgroundDrawable(null);
                    } else {
                        textView.setBackground(null);
                    }
                    textView.setTextSize(17.0f);
                    textView.setHeight(ActivityUtils2.dpToPx(this.activity, 28.0f));
                    textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                    break;
                default:
                    textView.setTextSize(17.0f);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        textView.setBackgroundDrawable(null);
                    } else {
                        textView.setBackground(null);
                    }
                    // With the toggle on, moreText keeps whatever colour it already had instead of
                    // taking the theme icon colour.
                    if (!FeatureToggle3.isEnabled("ra_637x_fix_nav_android") || textView != this.moreText) {
                        textView.setTextColor(this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                    }
                    textView.setPadding(0, 0, 0, 0);
                    break;
            }
        }
        // Text path: the image is hidden and the badge is anchored to the text view.
        textView.setText(model.getText());
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        applyBadge(textView, model, badgeView, redDotView);
    }

    /**
     * Group 1 tags send the right item's clicks through handleMenuClick's string-id branch, along
     * with this model.
     */
    final void updateRightItem() {
        if (this.rightModel == null) {
            this.menuRightItemLayout.setVisibility(View.GONE);
            return;
        }
        this.menuRightItemLayout.setTag(R.id.item_group, 1);
        this.menuRightItemLayout.setTag(R.id.item_button_id, this.rightModel.getId());
        this.menuRightItemLayout.setTag(R.id.item_model, this.rightModel);
        applyMenuItem(this.rightModel, this.itemText, this.itemIcon, this.rightBadge2, this.redDot2);
        this.menuRightItemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * dd_orientation=landscape gives landscape. "auto" gives full sensor. Tablets get unspecified.
     * Everything else gets portrait unless the rotation flag is set.
     * orientationUnlocked then forces unspecified, except on the early return.
     */
    private void applyOrientation(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && !uri.isOpaque()) {
                String queryParameter = uri.getQueryParameter("dd_orientation");
                if (TextUtils.equals(queryParameter, "landscape")) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (TextUtils.equals(queryParameter, "auto")) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else if (DeviceTypeHelper.isTablet() && DeviceTypeHelper.isTablet((Context) this.activity)) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    if (FeatureToggle3.isEnabled("ra_6510x_rotate_resume_android") && Screen.sIsSetRotate) {
                        return;
                    }
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
        if (this.orientationUnlocked) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * The orientation change is posted to the UI thread, and the activity is checked again when
     * the task runs.
     */
    private void setOrientation(final int orientation) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (NavBarController.this.activity != null) {
                        NavBarController.this.activity.setRequestedOrientation(orientation);
                    }
                }
            });
        }
    }

    /**
     * Builds "#" plus the dd_nav_bgcolor value. For example, ?dd_nav_bgcolor=FF3296FA/ gives
     * "#FF3296FA/", and with the dark-mode switch on the trailing slash is cut, giving
     * "#FF3296FA". No parameter, or an opaque URI, gives "" and the default colour.
     */
    private void applyBarColor(String url) {
        String str = "";
        if (url.contains("dd_nav_bgcolor")) {
            Uri uri = Uri.parse(url);
            if (!uri.isOpaque()) {
                str = StringUtils2.join(new String[]{"#", uri.getQueryParameter("dd_nav_bgcolor")});
            }
        }
        DarkModeHelper.init();
        if (DarkModeHelper.isEnabled("ra_5115x_title_bar_color") && !TextUtils.isEmpty(str) && str.endsWith("/")) {
            str = str.substring(0, str.length() - 1);
        }
        applyBarTextColor(str);
    }

    // A color counts as light when it lies close to white in HSV space.
    private static boolean isLightColor(int color) {
        float[] fArr = new float[3];
        Color.colorToHSV(color, fArr);
        // Measures the distance from white in the plane of saturation and 1 - value. Pure white
        // scores 0. A grey with V 0.6 scores 0.4, so it is light. Pure red with S 1 scores 1, so
        // it is dark.
        return Math.sqrt(Math.pow(1.0f - fArr[2], 2.0d) + Math.pow(fArr[1], 2.0d)) < 0.5d;
    }

    /**
     * z records whether the page supplied a colour. With one, a light bar gets black text and a
     * dark bar gets white text. Without one, the default theme colours apply. A colour that cannot
     * be parsed throws before barColor or the toolbar change, and the catch leaves the bar as it
     * was.
     */
    private void applyBarTextColor(String barColor) {
        try {
            int color = this.activity.getResources().getColor(R.color.ui_common_fg_color);
            boolean z = false;
            if (!TextUtils.isEmpty(barColor)) {
                color = Color.parseColor(barColor);
                z = true;
                if (this.contentView != null) {
                    // The status bar gets the colour RuntimeUtil.getStatusBarColor derives from
                    // the page colour, not the bar colour itself.
                    setStatusBarColor(Color.parseColor(RuntimeUtil.getStatusBarColor(barColor)));
                }
            } else if (this.contentView != null) {
                setStatusBarColor(color);
            }
            this.barColor = color;
            if (isLightColor(color)) {
                if (z) {
                    this.titleView.setTextColor(this.activity.getResources().getColor(R.color.black));
                    this.itemText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    this.moreText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    this.backIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_content_fg_color));
                    this.closeIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_content_fg_color));
                } else {
                    this.titleView.setTextColor(this.activity.getResources().getColor(R.color.ui_common_level1_base_color));
                    this.itemText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                    this.moreText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                    this.backIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                    this.closeIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                }
                // Both branches resize the more icon to iconSize and swap its drawable to match
                // the background's lightness.
                int size = this.iconSize;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moreIcon.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                this.moreIcon.setLayoutParams(layoutParams);
                if (FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android")) {
                    this.moreIcon.setImageResource(R.drawable.h5_bar_more_icon_def);
                } else {
                    this.moreIcon.setImageResource(R.drawable.menu_overflow_v2);
                }
                this.backLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.closeLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.helpLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.moreLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.menuRightItemLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
            } else {
                if (z) {
                    this.titleView.setTextColor(this.activity.getResources().getColor(R.color.white));
                    this.itemText.setTextColor(this.activity.getResources().getColor(R.color.white));
                    this.moreText.setTextColor(this.activity.getResources().getColor(R.color.white));
                    this.backIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_inverse_content_fg_color));
                    this.closeIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_inverse_content_fg_color));
                } else {
                    this.titleView.setTextColor(this.activity.getResources().getColor(R.color.ui_common_level1_base_color));
                    this.itemText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_level1_base_color));
                    this.moreText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_level1_base_color));
                    if (FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android")) {
                        this.backIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_h5_bar_iconfont_color));
                        this.closeIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_h5_bar_iconfont_color));
                    } else {
                        this.backIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_level1_base_color));
                        this.closeIconText.setTextColor(this.activity.getResources().getColor(R.color.ui_common_level1_base_color));
                    }
                }
                int size = this.iconSize;
                RelativeLayout.LayoutParams moreIconParams = (RelativeLayout.LayoutParams) this.moreIcon.getLayoutParams();
                moreIconParams.width = size;
                moreIconParams.height = size;
                this.moreIcon.setLayoutParams(moreIconParams);
                if (FeatureToggle3.isEnabled("ra_655x_h5_iconfont_android")) {
                    this.moreIcon.setImageResource(R.drawable.h5_bar_more_dark);
                } else {
                    this.moreIcon.setImageResource(R.drawable.ic_actbar_light_white_setting);
                }
                // Only the dark-background branch swaps the divider image.
                this.verticalLine.setImageResource(R.drawable.actionbar_line_white);
                this.backLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.closeLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.helpLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.moreLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
                this.menuRightItemLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
            }
            this.toolbar.setBackgroundColor(color);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Only activities of the base type checked here get a status-bar colour; other activities are
     * left unchanged.
     */
    private void setStatusBarColor(int bgColor) {
        if (this.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) this.activity).setImmersiveStatusBarBackgroundColor(bgColor);
        }
    }

    /**
     * Decides whether the default "-4" menu button exists. It starts from UrlParamUtil's showmenu
     * reading (default true), dd_share=false forces false, and the URI's own showmenu can then
     * override either way. For example, ?showmenu=true&dd_share=false ends true. The one-item or
     * empty list goes through setMenu, so it replaces the page's earlier menu.
     */
    private void applyMenu(String url) {
        Boolean booleanParam = UrlParamUtil.getBooleanParam(url, "showmenu");
        boolean zBooleanValue = true;
        if (booleanParam != null) {
            zBooleanValue = booleanParam.booleanValue();
        }
        if (url != null && url.contains("dd_share=false")) {
            zBooleanValue = false;
        }
        try {
            // A parse or query failure is only logged, and the value found so far stands.
            Uri uri = Uri.parse(url);
            if (FeatureToggle3.isEnabled("ra_6022X_boolean_query_refactor")) {
                zBooleanValue = uri.getBooleanQueryParameter("showmenu", zBooleanValue);
            } else {
                String queryParameter = uri.getQueryParameter("showmenu");
                if ("false".equals(queryParameter)) {
                    zBooleanValue = false;
                } else if ("true".equals(queryParameter)) {
                    zBooleanValue = true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        List<Navigation.ItemModel> arrayList = new ArrayList<>();
        if (this.showOptionsMenu && zBooleanValue) {
            // The icon is chosen from the current barColor, so it matches the bar only when
            // applyBarColor has already run for this URL.
            arrayList.add(new Navigation.ItemModel().setId("-4").setText("").setDrawableId(MenuIconUtil.iconForColor(this.barColor)).setControl(false));
        }
        this.navigationModel.setMenu(arrayList, Navigation.sOverflowMenuBackgroundDefaultColor, "#000000");
    }

    /**
     * dd_full_screen=true hides the toolbar. Otherwise the toolbar is shown unless exclusive mode
     * is on and UrlChecker excludes the URL; setToolbarVisible can still refuse to show it.
     */
    private void applyFullScreen(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && !uri.isOpaque() && this.activity != null && this.toolbar != null) {
                boolean zEquals = !TextUtils.equals(uri.getQueryParameter("dd_full_screen"), "true");
                if (zEquals) {
                    ExclusiveInterface.getInterfaceImpl();
                    if (ExclusiveInterface.isExclusiveEnabled() && UrlChecker.isExcludedUrl(url)) {
                        zEquals = false;
                    }
                }
                setToolbarVisible(zEquals);
            }
        }
    }

    /**
     * False without a listener; otherwise NavState decides from the listener's current URL.
     */
    final boolean isSetActionMode() {
        if (this.listener != null) {
            return NavState.isActionMode(this.listener.getUrl());
        }
        return false;
    }

    public final String getTitleText() {
        if (this.titleView != null && this.titleView.getText() != null) {
            return this.titleView.getText().toString();
        }
        return null;
    }

    /**
     * True for any non-empty id other than the reserved "-2", "-3", "-4" and "-5"; for example,
     * "-1" counts as custom.
     */
    public static final boolean isCustomMenuId(String id) {
        return !TextUtils.isEmpty(id) && !"-2".equals(id) && !"-3".equals(id) && !"-4".equals(id) && !"-5".equals(id);
    }

    /**
     * Translucent: the container aligns to the parent top and sits under the bar, and
     * alpha starts at 0. Opaque: the container goes below the toolbar, and alpha is 255.
     * removeRule exists only from API 17.
     */
    private void setTranslucentBar(boolean translucent) {
        if (this.activity != null && this.toolbar != null && this.container != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
            if (translucent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.BELOW);
                }
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                layoutParams.addRule(RelativeLayout.BELOW, this.toolbar.getId());
            }
            this.container.setLayoutParams(layoutParams);
        }
        // The alpha is set even when the container is missing, as long as there is an activity.
        if (this.activity != null) {
            if (translucent) {
                this.barAlpha = 0;
            } else {
                this.barAlpha = 255;
            }
            if (this.toolbar != null && this.toolbar.getBackground() != null) {
                this.toolbar.getBackground().mutate().setAlpha(this.barAlpha);
            }
        }
        // The theme runs on every call, so icon and title colours follow the new mode even when no
        // layout change was possible.
        applyTheme(translucent);
    }

    /**
     * Lays out the right slots after fillMenuItems. The more slot is hidden when there is no
     * moreModel and no items. Otherwise it shows moreModel's own icon or text, or else an overflow
     * icon tagged "-5" that opens menuItems. An IndexOutOfBoundsException is sent to AlarmManager
     * under item addMenu instead of escaping.
     */
    final void refreshMenuButton() {
        try {
            // The right item is refreshed first, so it updates even when the more slot ends up
            // hidden.
            updateRightItem();
            int size = this.menuItems.size();
            if (this.moreModel == null && size == 0) {
                this.moreLayout.setVisibility(View.GONE);
                return;
            }
            if (this.moreModel != null) {
                this.moreLayout.setVisibility(View.VISIBLE);
                Navigation.ItemModel model = this.moreModel;
                if (model != null) {
                    this.moreLayout.setTag(R.id.item_group, 1);
                    this.moreLayout.setTag(R.id.item_button_id, model.getId());
                    this.moreLayout.setTag(R.id.item_model, model);
                    this.moreLayout.setVisibility(View.VISIBLE);
                    applyMenuItem(model, this.moreText, this.moreIcon, this.rightBadge1, this.redDot1);
                }
                return;
            }
            if (size > 0) {
                int i = this.iconSize;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moreIcon.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = i;
                this.moreIcon.setLayoutParams(layoutParams);
                // Group 1 with id "-5" routes the next click to handleMenuClick's dialog branch,
                // which lists menuItems.
                this.moreLayout.setTag(R.id.item_group, 1);
                this.moreLayout.setTag(R.id.item_button_id, "-5");
                this.moreIcon.setImageResource(MenuIconUtil.iconForColor(this.barColor));
                this.moreLayout.setVisibility(View.VISIBLE);
                this.moreIcon.setVisibility(View.VISIBLE);
                this.moreText.setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            Map<String, String> map = new HashMap<>();
            map.put("error_desc", e.getLocalizedMessage());
            map.put("category", "IndexOutOfBoundsException");
            map.put("item", "addMenu");
            AlarmManager.getInstance().warn(map);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as refreshMenuButton, except that the overflow fallback shows the localized
     * "more" text instead of an icon, and errors are reported under addActions.
     */
    final void refreshActionButton() {
        try {
            updateRightItem();
            int size = this.menuItems.size();
            if (this.moreModel == null && size == 0) {
                this.moreLayout.setVisibility(View.GONE);
                return;
            }
            if (this.moreModel != null) {
                this.moreLayout.setVisibility(View.VISIBLE);
                Navigation.ItemModel model = this.moreModel;
                if (model != null) {
                    this.moreLayout.setTag(R.id.item_group, 1);
                    this.moreLayout.setTag(R.id.item_button_id, model.getId());
                    this.moreLayout.setTag(R.id.item_model, model);
                    this.moreLayout.setVisibility(View.VISIBLE);
                    applyMenuItem(model, this.moreText, this.moreIcon, this.rightBadge1, this.redDot1);
                }
                return;
            }
            if (size > 0) {
                int i = this.iconSize;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moreIcon.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = i;
                this.moreIcon.setLayoutParams(layoutParams);
                this.moreLayout.setTag(R.id.item_group, 1);
                this.moreLayout.setTag(R.id.item_button_id, "-5");
                this.moreIcon.setImageResource(MenuIconUtil.iconForColor(this.barColor));
                this.moreLayout.setVisibility(View.VISIBLE);
                this.moreIcon.setVisibility(View.GONE);
                this.moreText.setVisibility(View.VISIBLE);
                this.moreText.setText(this.activity.getString(R.string.more));
            }
        } catch (IndexOutOfBoundsException e) {
            Map<String, String> map = new HashMap<>();
            map.put("error_desc", e.getLocalizedMessage());
            map.put("category", "IndexOutOfBoundsException");
            map.put("item", "addActions");
            AlarmManager.getInstance().warn(map);
            e.printStackTrace();
        }
    }

    /**
     * Turns the subtitle arrow 180 degrees while the list is open; DropListSelectListener turns it
     * back after a pick.
     */
    final void showTitleDropList() {
        if (!TextUtils.isEmpty(this.subTitleIconText)) {
            this.subTitleRightIcon.setText(this.subTitleIconText);
            this.subTitleRightIcon.setRotation(180.0f);
        }
        PopupDropListManager.getInstance().show(this.activity, this.dropListItems, this.toolbar, new DropListSelectListener(this));
    }

    /**
     * Builds the "-3" item, which handleMenuClick turns into stickPage. The label is the multitask
     * text when MultitaskHelper is on, else the back-to-session text when navState says
     * fromSession, else the open-on-top text.
     */
    final Navigation.ItemModel createStickItem() {
        String openTop = RuntimeUtil.getString(R.string.dt_open_application_top);
        NavState state = this.navState;
        String text = state != null && state.fromSession ? RuntimeUtil.getString(R.string.dt_back_to_session) : openTop;
        String itemText = MultitaskHelper.isEnabled() ? RuntimeUtil.getString(R.string.multitask_portal_add) : text;
        return new Navigation.ItemModel().setId("-3").setText(itemText);
    }

    final void setRemindVisible(boolean visible) {
        this.remindBesideTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Margins are recomputed only when the dot becomes visible.
        if (visible) {
            refreshRemindLayout();
        }
    }

    /**
     * Icon sources in priority order: remote urls become up to 4 equal-width image views;
     * otherwise iconText becomes a right compound drawable on the title; otherwise a local
     * resource is resolved through MenuIconUtil. Showing gives the remind dot a 2 dp right margin,
     * and hiding pulls it in to -4 dp.
     */
    final void applyTitleIcon(boolean showTitleIcon, int localDrawableResId, String iconText, List<String> iconUrls) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.remindBesideTitle.getLayoutParams();
        if (showTitleIcon) {
            int rightMargin = ActivityUtils2.dpToPx(this.activity, 2.0f);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, rightMargin, layoutParams.bottomMargin);
            if (iconUrls != null && iconUrls.size() > 0) {
                this.titleRightIconContainer.setVisibility(View.VISIBLE);
                this.titleRightIconContainer.removeAllViews();
                if (this.activity != null) {
                    // Caps the count at 4: 6 urls give 4 images, and 3 urls give 3.
                    int count = 4;
                    if (iconUrls.size() <= 4) {
                        count = iconUrls.size();
                    }
                    for (int i = 0; i <= count - 1; i++) {
                        ImageView imageView = new ImageView(this.activity);
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        iconParams.rightMargin = ActivityUtils2.dpToPx(this.activity, 2.0f);
                        iconParams.weight = 1.0f;
                        imageView.setMaxHeight(ActivityUtils2.dpToPx(this.activity, 24.0f));
                        imageView.setMaxWidth(ActivityUtils2.dpToPx(this.activity, 14.0f));
                        imageView.setLayoutParams(iconParams);
                        this.titleRightIconContainer.addView(imageView);
                        String iconUrl = iconUrls.get(i);
                        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, iconUrl, null);
                    }
                }
            } else if (!TextUtils.isEmpty(iconText)) {
                TintableLayerDrawable tintableLayerDrawable = new TintableLayerDrawable(iconText, ResourceUtils4.getColor(R.color.ui_common_level1_base_color));
                tintableLayerDrawable.paddingX = ActivityUtils2.dpToPx(this.activity, 6.0f);
                tintableLayerDrawable.paddingY = ActivityUtils2.dpToPx(this.activity, 6.0f);
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, tintableLayerDrawable, null);
            } else {
                int iResolveIconId = MenuIconUtil.resolveIconId(localDrawableResId);
                // A non-positive resolved id leaves the title's current drawables in place.
                if (iResolveIconId > 0) {
                    Drawable drawable = this.activity.getResources().getDrawable(iResolveIconId);
                    this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        } else {
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.titleRightIconContainer.setVisibility(View.GONE);
            int iDpToPx = ActivityUtils2.dpToPx(this.activity, -4.0f);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, iDpToPx, layoutParams.bottomMargin);
        }
        this.remindBesideTitle.setLayoutParams(layoutParams);
    }
}
