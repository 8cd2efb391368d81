/*
 * Renders the top bar of the work tab: an org or personal-space title with a switch arrow, red-dot
 * badges, manage and space-settings buttons, and an app-center entry. initView inflates the layout
 * and caches its views in fields, which the setters null-check before use. Owners inject click
 * listeners for switching, managing and the app center. bind then fills the bar from a RedDotInfo,
 * choosing between the personal-space and org layouts, and ends with updateRedDot. Colors come
 * from a kept ColorDrawable and setTextColor, which a stored custom theme can gate. Static helpers
 * read org settings and config flags.
 */
package com.alibaba.android.oa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.rimet.biz.home.v2.widget.AbsBaseHomeHeader;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import unnamed.AppLogger;
import unnamed.AppConfig;
import unnamed.ResourceUtils;
import unnamed.AppResources;
import unnamed.RedDotInfo;
import unnamed.OaRedDotManager;
import unnamed.TabTitleResolver;
import com.alibaba.dingtalk.oabase.OAInterface;
import unnamed.ConfigUtils;

public class HomeOANavHeader extends AbsBaseHomeHeader {
    public HomeOANavHeader(Context context) {
        this(context, (AttributeSet)null);
    }

    public HomeOANavHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOANavHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.layout.oa_home_nav_header, this);
        this.orgNameView = (TextView)this.findViewById(AppResources.id.tv_org_name);
        // Both the title and the org icon container route taps through onSwitchClick. That method
        // reads switchListener at tap time, so a listener set after initView still takes effect.
        this.orgNameView.setOnClickListener(v -> {
            this.onSwitchClick(v);
        });
        this.arrowView = (DtIconFontTextView)this.findViewById(AppResources.id.dtv_arrow);
        this.findViewById(AppResources.id.rl_org_icon).setOnClickListener(v -> {
            this.onSwitchClick(v);
        });
        this.redDotText = (TextView)this.findViewById(AppResources.id.tv_red_dot);
        this.redDotImage = (ImageView)this.findViewById(AppResources.id.iv_red_dot);
        this.manageButton = (DtIconFontTextView)this.findViewById(AppResources.id.btn_manage);
        this.spaceSettingsButton = (DtIconFontTextView)this.findViewById(AppResources.id.btn_space_settings);
        this.appCenterLayout = this.findViewById(AppResources.id.ll_app_center);
        this.appCenterIcon = (DtIconFontTextView)this.findViewById(AppResources.id.btn_app_center);
        this.appCenterText = (TextView)this.findViewById(AppResources.id.tv_app_center);
        this.appCenterImage = (AvatarImageView)this.findViewById(AppResources.id.btn_app_center_img);
        this.setAppCenterVisible(true);
        // The title starts as the generic work-tab string until bind sets a real name.
        this.setOrgName(ResourceUtils.getString(AppResources.string.tab_oa));
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // The drawable is kept in a field so setCustomColor can recolor it in place instead of
        // building a new background.
        this.backgroundDrawable = new ColorDrawable(ResourceUtils.getColor(AppResources.color.ui_common_fg_z1_color));
        this.setBackgroundDrawable(this.backgroundDrawable);
    }

    @Override
    public final boolean applyCustomTheme(CustomThemeObject themeObject) {
        this.themeObject = themeObject;
        return true;
    }

    /**
     * Recolors the kept background and reattaches it if something else replaced the background.
     * The text gets the textColor field, and only when the stored theme has a nonzero navigation
     * title color. Without a theme, the text color is left as it was.
     */
    public void setCustomColor(int bgColor) {
        if(this.backgroundDrawable != null) {
            this.backgroundDrawable.setColor(bgColor);
            if (this.getBackground() != this.backgroundDrawable) {
                this.setBackgroundDrawable(this.backgroundDrawable);
            }
        }
        if (this.themeObject != null && this.themeObject.navigationBar != null) {
            if (this.themeObject.navigationBar.titleColorValue != 0) {
                this.setTextColor(textColor);
            }
        }
    }

    /**
     * Only whether redDotInfo is null is read here; the badge state itself comes from
     * OaRedDotManager. A non-empty text tag wins and hides the dot image. Otherwise the text is
     * hidden and the dot follows hasTabDot. For example, tag "NEW" shows only the text, and an
     * empty tag with a pending dot shows only the image.
     */
    public final void updateRedDot(RedDotInfo redDotInfo) {
        String displayTag = null;
        if(redDotInfo == null) {
            setViewVisible(this.redDotText, false);
            setViewVisible(this.redDotImage, false);
        } else {
            displayTag = OaRedDotManager.getInstance().getTabNewTag();
            if(!TextUtils.isEmpty(displayTag)) {
                setViewVisible(this.redDotImage, false);
                // Handled directly rather than through setViewVisible because the text must be set
                // as well.
                if (redDotText != null) {
                    redDotText.setVisibility(View.VISIBLE);
                    redDotText.setText(displayTag);
                }
            } else {
                setViewVisible(this.redDotText, false);
                boolean showDot = OaRedDotManager.getInstance().hasTabDot();
                setViewVisible(this.redDotImage, showDot);
            }
        }
    }

    /** Shows what the work tab shows: the org's name with its manage button, or the personal space with its settings. */
    public final void bind(Activity activity, RedDotInfo info) {
        // info must not be null here, since isUserSpace is called on it before updateRedDot's null
        // check. When it is neither a user space nor has a current org, the title and buttons keep
        // their previous state and only the red dot is refreshed.
        if (info.isUserSpace()) {
            setOrgName(TabTitleResolver.getTitle(info.userSpaceModel));
            setManageBtnVisible(false);
            setSpaceSettingsVisible(activity, true);
        } else if (info.currentOrg != null) {
            setOrgName(info.currentOrg.orgName);
            setSpaceSettingsVisible(activity, false);
            boolean manager = OAInterface.getInstance().isOrgManager(info.currentOrg);
            setManageBtnVisible(manager);
            // As the container page's header does: the stored listener is attached when the button shows.
            if (manager && this.manageButton != null) {
                this.manageButton.setOnClickListener(this.manageClickListener);
            }
        }
        updateRedDot(info);
    }

    public final void setManageBtnVisible(boolean visible) {
        setViewVisible(this.manageButton, visible);
    }

    /**
     * Only stores the listener. bind attaches it when it shows the manage button, so call this
     * before bind for the button to respond.
     */
    public void setManageBtnClickListener(OnClickListener listener) {
        this.manageClickListener = listener;
    }

    /**
     * A missing button makes this a no-op. Each time the button is shown, a new listener is
     * attached that captures the given activity, so taps open the page from the latest caller's
     * activity.
     */
    public final void setSpaceSettingsVisible(Activity activity, boolean visible) {
        if(this.spaceSettingsButton == null) {
            return;
        }
        if(visible) {
            this.spaceSettingsButton.setVisibility(View.VISIBLE);
            this.spaceSettingsButton.setOnClickListener((view) -> {
                HomeOANavHeader.navigateToSpaceSettings(activity, view);
            });
        } else {
            this.spaceSettingsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the AppConfig URL in the in-app web view for the given activity and logs the
     * navigation. The view argument is not used.
     */
    private static void navigateToSpaceSettings(Activity activity, View view) {
        WebViewInterface.getInstance().openUrl(activity, AppConfig.getSpaceSettingsUrl(), null);
        AppLogger.log("oa", "", "[HomeWorkApp]nav to personal space settings");
    }

    /**
     * The layout shows only if visible is true and the config flag, which defaults to true, allows
     * it. appCenterVisible keeps the requested value even when the flag hides the layout.
     */
    public void setAppCenterVisible(boolean visible) {
        if (this.appCenterLayout == null) {
            return;
        }
        if(visible && ConfigUtils.getBoolean(AppResources.string.flavor_is_support_oa_app_center, true)) {
            this.appCenterLayout.setVisibility(View.VISIBLE);
        } else {
            this.appCenterLayout.setVisibility(View.GONE);
        }

        this.appCenterVisible = visible;
    }

    /**
     * A null listener is ignored, so an existing listener can't be cleared through this method.
     */
    public void setAppCenterClickListener(OnClickListener listener) {
        if(this.appCenterLayout != null && listener != null) {
            this.appCenterLayout.setOnClickListener(listener);
        }
    }

    public void setOrgName(String orgName) {
        if(this.orgNameView != null) {
            this.orgNameView.setText(orgName);
        }
    }

    public void setOnSwitchListener(OnClickListener listener) {
        this.switchListener = listener;
    }

    public View getAppCenterAnchorView() {
        return this.appCenterText;
    }

    /**
     * Applies one color to six text-bearing controls. The red-dot text and the app-center image
     * keep their own look.
     */
    public void setTextColor(int color) {
        if(this.orgNameView != null) {
            this.orgNameView.setTextColor(color);
        }

        if(this.arrowView != null) {
            this.arrowView.setTextColor(color);
        }

        if(this.appCenterText != null) {
            this.appCenterText.setTextColor(color);
        }

        if(this.manageButton != null) {
            this.manageButton.setTextColor(color);
        }

        if(this.spaceSettingsButton != null) {
            this.spaceSettingsButton.setTextColor(color);
        }

        if(this.appCenterIcon != null) {
            this.appCenterIcon.setTextColor(color);
        }

    }

    private void onSwitchClick(View v) {
        if(this.switchListener != null) {
            this.switchListener.onClick(v);
        }

    }

    /**
     * 0 and -1 are treated as no org and give false without a lookup. A missing extension, org
     * detail or settings object also gives false.
     */
    public static boolean isRecruitmentOrg(long orgId) {
        boolean res = false;
        if(orgId != 0L && orgId != -1L) {
            OrgEmployeeExtensionObject orgEmployeeObject = ContactInterface.getInstance().getOrgEmployeeExtension(orgId);
            if(orgEmployeeObject != null && orgEmployeeObject.orgDetail != null && orgEmployeeObject.orgDetail.settingsObject != null) {
                res = orgEmployeeObject.orgDetail.settingsObject.recruitmentOrg;
            }
        }

        return res;
    }

    /**
     * Missing views are skipped. Hidden means GONE, so the view gives up its space, and visibility
     * is set only when it actually changes. Any Throwable is logged and swallowed, so one failing
     * view can't abort the caller's update.
     */
    private static void setViewVisible(View view, boolean isVisible) {
        if(view != null) {
            int visibility = isVisible?View.VISIBLE:View.GONE;

            try {
                if(view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            } catch (Throwable e) {
                AppLogger.log("oa", "", "setViewVisibility exception: " + e.getMessage());
            }

        }
    }

    /**
     * Reads a config flag that is false when unset.
     */
    public static boolean shouldHideMenuIcons() {
        return ConfigUtils.getBoolean(AppResources.string.hide_oa_header_menu_icons, false);
    }

    public DtIconFontTextView manageButton;
    public View.OnClickListener manageClickListener;
    public DtIconFontTextView appCenterIcon;
    public AvatarImageView appCenterImage;
    private TextView redDotText;
    private ImageView redDotImage;
    private TextView orgNameView;
    private DtIconFontTextView arrowView;
    private DtIconFontTextView spaceSettingsButton;
    /**
     * Set by applyCustomTheme. It stays null until then, and setCustomColor skips the text color
     * while it is null.
     */
    public CustomThemeObject themeObject;
    public TextView appCenterText;
    private OnClickListener switchListener;
    public View appCenterLayout;
    public boolean appCenterVisible;
    /**
     * Default text color for the bar, used by setCustomColor when the theme has a title color.
     */
    public int textColor = ResourceUtils.getColor(AppResources.color.ui_common_level1_base_color);
    public ColorDrawable backgroundDrawable;
    public BitmapDrawable bitmapDrawable;
}
