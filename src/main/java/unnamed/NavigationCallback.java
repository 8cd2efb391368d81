/*
 * Connects page-side navigation requests to the bar. Each override wraps its arguments in a
 * dedicated Runnable and posts it with runOnUiThread, so views change only on the UI thread; when
 * the controller has no activity the work is skipped, though setLeft still records its control
 * flag. The runnables call the helpers here, which split an item list into the controller's
 * rightModel, moreModel and menuItems or build dropListItems, and then the controller's refresh
 * methods draw the result. applyRightStyle and applyLeftButtons restyle the buttons directly.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NavigationCallback extends NavigationModel {
    final NavBarController controller;

    NavigationCallback(NavBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void setLeft(boolean isKeepMyInterface, boolean canClose, boolean canBack, boolean canCloseText, boolean control, String url) {
        // Set synchronously, outside the posted task, so the back button's routing changes at
        // once.
        this.controller.hasLeftAction = control;
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new SetLeftRunnable(this, isKeepMyInterface, canClose, canBack, canCloseText));
        }
    }

    @Override
    public final void setLeft(boolean canGoback, boolean discardable, boolean control, String url) {
        // The short form passes isKeepMyInterface=false and canClose=false, and uses discardable
        // as the close-text flag.
        setLeft(false, false, canGoback, discardable, control, url);
    }

    @Override
    public final void setRight(boolean isFirstActionRightItem, boolean hasDropMenu, boolean isFirstActionDisabled, String menuIconStyle, String firstMenuTitle) {
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new SetRightRunnable(this, isFirstActionDisabled, menuIconStyle, isFirstActionRightItem, firstMenuTitle, hasDropMenu));
        }
    }

    @Override
    public final void setHelpIcon(boolean isShowHelpIcon, int drawableId) {
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new SetHelpIconRunnable(this, isShowHelpIcon, drawableId));
        }
    }

    @Override
    public final void setMenu(List<Navigation.ItemModel> items, String bgColor, String fgColor) {
        // A null list is dropped, and the current menu stays as it is.
        if (this.controller.activity != null && items != null) {
            this.controller.activity.runOnUiThread(new SetMenuRunnable(this, items, bgColor, fgColor));
        }
    }

    @Override
    public final void setActions(List<Navigation.ItemModel> actions, boolean isSupplyAction) {
        if (this.controller.activity != null && actions != null) {
            this.controller.activity.runOnUiThread(new SetActionsRunnable(this, actions, isSupplyAction));
        }
    }

    @Override
    public final void showTitleDropListMenu(List<Navigation.ItemModel> items) {
        if (this.controller.activity != null && items != null) {
            this.controller.activity.runOnUiThread(new ShowTitleDropListRunnable(this, items));
        }
    }

    /**
     * Creates the list on first use and afterwards clears it in place, so the controller keeps the
     * same list object.
     */
    final void clearMenuItems() {
        if (this.controller.menuItems == null) {
            this.controller.menuItems = new ArrayList<>();
            return;
        }
        this.controller.menuItems.clear();
    }

    /**
     * Shallow copy that never returns null, so callers can call size() and get() on it directly.
     */
    static List<Navigation.ItemModel> copyItems(List<Navigation.ItemModel> items) {
        List<Navigation.ItemModel> arrayList = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            arrayList.addAll(items);
        }
        return arrayList;
    }

    @Override
    public final void setActionBarTitle(String newTitle, boolean showRemind, boolean updateRemind, boolean needHandleClickEvent) {
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new SetActionBarTitleRunnable(this, newTitle, updateRemind, showRemind, needHandleClickEvent));
        }
    }

    @Override
    public final void setTitleIcon(boolean showTitleIcon, int localDrawableResId, String iconText, List<String> iconUrls) {
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new SetTitleIconRunnable(this, showTitleIcon, localDrawableResId, iconText, iconUrls));
        }
    }

    @Override
    public final void setActionBarSubTitle(String subTitle, String iconText, boolean showIcon) {
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new SetSubTitleRunnable(this, subTitle, iconText, showIcon));
        }
    }

    @Override
    public final void goBack() {
        if (this.controller.activity != null) {
            this.controller.activity.runOnUiThread(new GoBackRunnable(this));
        }
    }

    @Override
    public final void hideActionBar(boolean isHide) {
        if (this.controller.activity != null && this.controller.toolbar != null) {
            this.controller.activity.runOnUiThread(new HideActionBarRunnable(this, isHide));
        }
    }

    /**
     * The gesture changes only when the restrain config is on and the activity was started with
     * FLAG_ACTIVITY_NEW_TASK; turning it off also restores the title click handlers. The config
     * state and the new-task bit are tracked on every call, whether or not anything changed.
     */
    @Override
    public final void setPullGesture(boolean enable) {
        boolean restrainEnabled = isFuncRestrainEnabled();
        if (restrainEnabled && this.controller.activity != null) {
            // Bit test: flags 0x14000000 contain FLAG_ACTIVITY_NEW_TASK (0x10000000), so newTask
            // is true.
            boolean newTask = (this.controller.activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;
            if (this.controller.gestureHelper != null && newTask) {
                this.controller.gestureHelper.setPullEnabled(enable);
                if (!enable) {
                    this.controller.setTitleClickListeners(true);
                }
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("checkOrgSwitch", String.valueOf(isFuncRestrainEnabled()));
        map.put("isContainNewTaskFlag",
                String.valueOf(this.controller.activity != null
                        && (this.controller.activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK));
        TrackerManager.getInstance().ctrlClicked(NavBarController.class.getSimpleName(), "open_func_restrain_ena", map);
    }

    private static boolean isFuncRestrainEnabled() {
        return ContactInterface.getInterfaceImpl().getBooleanConfig("dt_func_restrain_box_v420_android_enabled", false);
    }

    /**
     * In normal mode, close shows only if shouldShowCloseButton allows it and canBack is true; in
     * keep-interface mode canClose decides. Back follows that same result in normal mode unless
     * the url has androidBackCloseSeparate=true, in which case canBack alone decides. For example,
     * canBack true with dd_close=false hides both buttons.
     */
    final void applyLeftButtons(boolean isKeepMyInterface, boolean canClose, boolean canBack) {
        RelativeLayout closeLayout = this.controller.closeLayout;
        int gone = 8;
        boolean showBack;
        if (closeLayout != null) {
            if (!isKeepMyInterface) {
                if (this.controller.shouldShowCloseButton() && canBack) {
                    showBack = true;
                } else {
                    showBack = false;
                }
                this.controller.closeLayout.setVisibility(showBack ? View.VISIBLE : View.GONE);
            } else {
                this.controller.closeLayout.setVisibility(canClose ? View.VISIBLE : View.GONE);
                showBack = canBack;
            }
        } else {
            showBack = canBack;
        }
        if (this.controller.backLayout != null) {
            Boolean separateParam = UrlParamUtil.getBooleanParam(this.controller.url, "androidBackCloseSeparate");
            boolean separate = separateParam == null ? false : separateParam.booleanValue();
            if (!isKeepMyInterface && !separate) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                this.controller.backLayout.setVisibility(showBack ? 0 : gone);
            } else {
                this.controller.backLayout.setVisibility(canBack ? 0 : gone);
            }
        }
    }

    final void applyCloseTextVisibility(boolean visible) {
        if (this.controller.closeIconText != null) {
            this.controller.closeIconText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Styles moreLayout and moreText for a single right button. disabled makes the layout
     * unclickable with no background. Under the style toggle, "2" gets a rounded filled
     * background, "1" a blue text colour, and any other value except "0" 17 sp text, each in an
     * enabled and a disabled variant. Otherwise a disabled button turns grey, and an enabled one
     * takes a colour that follows the title.
     */
    final void applyRightStyle(boolean disabled, String style) {
        int styleIndex = -1;
        if (disabled) {
            this.controller.moreLayout.setClickable(false);
            this.controller.moreLayout.setBackgroundDrawable(null);
            if (FeatureToggle3.isGaEnabled("ga_6010x_h5_title_right_style_android") && !"0".equals(style)) {
                switch (style) {
                    case "1":
                        styleIndex = 1;
                        break;
                    case "2":
                        styleIndex = 0;
                        break;
                    default:
                        break;
                }
                if (styleIndex != 0) {
                    if (styleIndex != 1) {
                        this.controller.moreText.setTextSize(17.0f);
                        return;
                    }
                    this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_blue2_color));
                    return;
                }
                this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_white2_color));
                int color = this.controller.activity.getResources().getColor(R.color.ui_common_theme_bg_color_alpha_40);
                int radius = ActivityUtils2.dpToPx(this.controller.activity, 4.0f);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(radius);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    this.controller.moreText.setBackgroundDrawable(gradientDrawable);
                    return;
                }
                this.controller.moreText.setBackground(gradientDrawable);
                return;
            }
            this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_gray1_color));
            return;
        }
        this.controller.moreLayout.setClickable(true);
        this.controller.moreLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
        if (FeatureToggle3.isGaEnabled("ga_6010x_h5_title_right_style_android") && !"0".equals(style)) {
            switch (style) {
                case "1":
                    styleIndex = 1;
                    break;
                case "2":
                    styleIndex = 0;
                    break;
                default:
                    break;
            }
            if (styleIndex != 0) {
                if (styleIndex != 1) {
                    this.controller.moreText.setTextSize(17.0f);
                    return;
                }
                this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_blue1_color));
                return;
            }
            this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_white1_color));
            int color2 = this.controller.activity.getResources().getColor(R.color.color_blue_selector);
            int radius2 = ActivityUtils2.dpToPx(this.controller.activity, 4.0f);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(color2);
            gradientDrawable2.setCornerRadius(radius2);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.controller.moreText.setBackgroundDrawable(gradientDrawable2);
                return;
            }
            this.controller.moreText.setBackground(gradientDrawable2);
            return;
        }
        // Enabled and unstyled: the level-1 title colour maps to the theme icon colour; white or
        // black titles, as set by applyBarTextColor for page colours, leave moreText unchanged;
        // any other title colour gives the foreground colour.
        if (this.controller.titleView.getCurrentTextColor() == this.controller.activity.getResources().getColor(R.color.ui_common_level1_base_color)) {
            this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
            return;
        }
        if (this.controller.titleView.getCurrentTextColor() != this.controller.activity.getResources().getColor(R.color.white)
                && this.controller.titleView.getCurrentTextColor() != this.controller.activity.getResources().getColor(R.color.black)) {
            this.controller.moreText.setTextColor(this.controller.activity.getResources().getColor(R.color.ui_common_fg_color));
        }
    }

    /**
     * Splits a menu list into the controller's slots. In action mode, a lone "-4" becomes
     * moreModel, any other non-empty list goes to the overflow with the stick item appended, and
     * an empty list gets only the stick item when options are allowed. Otherwise 0 items clear
     * both slots, 1 becomes moreModel, 2 fill right and more, and 3 or more put the first on the
     * right and the rest in the overflow: [a, b, c] gives right a and overflow [b, c].
     */
    final void fillMenuItems(List<Navigation.ItemModel> items) {
        clearMenuItems();
        List<Navigation.ItemModel> list = copyItems(items);
        if (this.controller.isSetActionMode()) {
            if (list.size() != 0) {
                if (list.size() == 1 && list.get(0) != null && "-4".equals(list.get(0).getId())) {
                    this.controller.rightModel = null;
                    this.controller.moreModel = list.get(0);
                    return;
                }
                this.controller.rightModel = null;
                this.controller.moreModel = null;
                this.controller.menuItems.addAll(list);
                this.controller.menuItems.add(this.controller.createStickItem());
                return;
            }
            this.controller.rightModel = null;
            this.controller.moreModel = null;
            if (this.controller.showOptionsMenu) {
                this.controller.menuItems.add(this.controller.createStickItem());
                return;
            }
        } else {
            if (list.size() == 0) {
                this.controller.rightModel = null;
                this.controller.moreModel = null;
                return;
            }
            if (list.size() == 1 && list.get(0) != null) {
                this.controller.rightModel = null;
                this.controller.moreModel = list.get(0);
                // A "-2" item without text gets the menu icon that matches the current bar colour.
                if (this.controller.moreModel.getId().equals("-2")) {
                    if (TextUtils.isEmpty(this.controller.moreModel.getText())) {
                        this.controller.moreModel.setDrawableId(MenuIconUtil.iconForColor(this.controller.barColor));
                    }
                    return;
                }
            } else {
                if (list.size() == 2) {
                    this.controller.rightModel = list.get(0);
                    this.controller.moreModel = list.get(1);
                    return;
                }
                this.controller.rightModel = list.get(0);
                this.controller.moreModel = null;
                this.controller.menuItems.addAll(list.subList(1, list.size()));
            }
        }
    }

    /**
     * In action mode, isSupplyAction puts the first action on the right and the rest in the
     * overflow; without it, all of them go to the overflow. The stick item is appended to any
     * non-empty list. Outside action mode the actions are posted again as a plain menu through
     * setMenu, whose task later sets menuAction to SetMenu.
     */
    final void fillActions(List<Navigation.ItemModel> actions, boolean isSupplyAction) {
        clearMenuItems();
        List<Navigation.ItemModel> list = copyItems(actions);
        if (this.controller.isSetActionMode()) {
            if (list.size() != 0) {
                if (isSupplyAction) {
                    this.controller.rightModel = list.get(0) != null ? list.get(0) : null;
                    this.controller.menuItems.addAll(list.subList(1, list.size()));
                } else {
                    this.controller.rightModel = null;
                    this.controller.menuItems.addAll(list);
                }
                this.controller.moreModel = null;
                this.controller.menuItems.add(this.controller.createStickItem());
                return;
            }
            this.controller.rightModel = null;
            this.controller.moreModel = null;
            if (this.controller.showOptionsMenu) {
                this.controller.menuItems.add(this.controller.createStickItem());
                return;
            }
        } else {
            setMenu(actions, Navigation.sOverflowMenuBackgroundDefaultColor, Navigation.sMenuTextDefaultColor);
        }
    }

    /**
     * Rebuilds dropListItems in place, copying each display field and the checked state from its
     * model. The caller has already dropped a null list.
     */
    final void fillDropListItems(List<Navigation.ItemModel> items) {
        if (this.controller.dropListItems == null) {
            this.controller.dropListItems = new ArrayList<>();
        } else {
            this.controller.dropListItems.clear();
        }
        for (Navigation.ItemModel itemModel : items) {
            DropListItem dropListItem = new DropListItem();
            dropListItem.id = itemModel.getId();
            dropListItem.url = itemModel.getUrl();
            dropListItem.iconId = itemModel.getIconId();
            dropListItem.mediaId = itemModel.getMediaId();
            dropListItem.iconName = itemModel.getIconName();
            dropListItem.text = itemModel.getText();
            dropListItem.checked = itemModel.isChecked();
            dropListItem.badgeJustRedDot = itemModel.getBadgeJustRedDot();
            dropListItem.badge = itemModel.getBadge();
            this.controller.dropListItems.add(dropListItem);
        }
    }
}
