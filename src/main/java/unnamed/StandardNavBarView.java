/*
 * Builds the standard top bar for an immersive page. It inflates a layout, looks up the back,
 * close, minimize/maximize, right-item and more views, and sends their taps to the IImmerseNavBar
 * it was given. A feature switch picks between two modes. The new mode shows icon-font buttons, a
 * size toggle and two menu slots; the older mode swaps a minimize image and slides the close
 * button sideways. Screen state is shared through the navbar's NavBarDataModel: screenType
 * ("full_screen" or "half_screen") drives the size toggle, text sizes and heights, and
 * showBackButton writes isMinimized and reads isPinned. Menu content arrives through
 * delegateModel.setMenu, which tags the slot views; those tags steer handleMenuClick, which sends
 * events and actions back to the navbar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.lightapp.runtime.Component;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavBar;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavBarView;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;
import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Built once per Activity; every view field below is filled in the constructor and stays null if
 * inflation or lookup fails.
 */
public class StandardNavBarView implements IImmerseNavBarView {

    /**
     * Must be an Activity, which the constructor enforces; used for resources, dp conversion and
     * as the owner of the overflow dialog.
     */
    Context context;

    /**
     * Receives every user action and supplies the shared NavBarDataModel; several paths call it
     * without a null check, so callers are expected to pass a non-null navbar.
     */
    private IImmerseNavBar navBar;

    /**
     * Root view handed out by getContentView; if inflation returns null, no child fields are set
     * and no listeners are attached.
     */
    protected View contentView;
    protected RelativeLayout backLayout;
    protected RelativeLayout closeLayout;
    protected ImageView closeIcon;
    protected ImageView backIcon;
    protected ImageView minimizeIcon;
    protected TextView titleView;

    /**
     * The maximize icon and the size toggle are looked up only in new mode, so they stay null in
     * the older mode.
     */
    protected IconFontTextView maximizeIcon;
    protected RelativeLayout sizeChangeLayout;

    /**
     * The more slot and the right-item slot each pair a layout with an icon and a text view;
     * bindItem makes exactly one of the two visible.
     */
    protected RelativeLayout moreLayout;
    protected ImageView moreIcon;
    protected TextView moreText;
    protected RelativeLayout itemLayout;
    protected ImageView itemIcon;
    protected TextView itemText;
    protected IconFontTextView backIconFont;
    protected IconFontTextView closeIconFont;
    protected IconFontTextView minimizeIconFont;
    /**
     * Foreground color read only in new mode; it is passed to NavBarIcons.getMoreIcon and stays 0
     * in the older mode.
     */
    protected int fgColor;


    /**
     * Overflow items set by setMenu when it gets more than two items; null until the first
     * setMenu, then reused and cleared on each later call.
     */
    protected List<Navigation.ItemModel> menuItems = null;
    /**
     * Item shown in the right slot, or null when that slot is hidden.
     */
    protected Navigation.ItemModel rightItem;
    /**
     * Item shown in the more slot; when null and menuItems is non-empty, the slot shows the
     * overflow icon instead.
     */
    protected Navigation.ItemModel moreItem;
    /**
     * Captured once at construction; only bindItem asks ThemeHelper again, so icons set elsewhere
     * keep the theme that was active at creation.
     */
    protected boolean darkTheme = false;

    /**
     * Last value passed to showBackButton; setBackClickable and setBackUnclickable act only while
     * it is true.
     */
    private boolean backShown = false;
    /**
     * True while the close layout sits at translation 0 in the older mode; starting true lets the
     * first hide shift the close button once, and the flag stops repeated shifts.
     */
    private boolean backTranslated = true;

    public StandardNavBarView(Context context, IImmerseNavBar navBar) {
        // Rejects non-Activity contexts up front, because the overflow dialog and the layout
        // inflation rely on an Activity context.
        if (context == null || !(context instanceof Activity))
            throw new RuntimeException("context is null or not instanceof Activity");

        this.context = context;
        this.navBar = navBar;
        // Theme is sampled once here; the image choices further down in this constructor depend on
        // it.
        darkTheme = ThemeHelper.isDarkMode();
        this.contentView = View.inflate(this.context, R.layout.immerse_standard_navbar_layout, null);
        int screenWidth = ActivityUtils2.getScreenWidth(this.context);
        if (this.contentView != null) {
            // Height scales with the screen width: 56 for a width of 400.
            int defaultHeight = (int) ((double) screenWidth / (double) 400f * 56f);
            // One catch block covers every lookup, so a missing id or a failed cast leaves the
            // later fields null; the null checks on the listeners then skip wiring instead of
            // crashing.
            try {
                // Example: a screen width of 1080 gives 1080 / 400 * 56 = 151.2, truncated to 151;
                // the root and the title wrapper both get this minimum.
                this.contentView.setMinimumHeight(defaultHeight);
                this.contentView.setBackgroundColor(this.context.getResources().getColor(R.color.ui_common_bg_z1_color));
                this.contentView.findViewById(R.id.title_wrapper_view).setMinimumHeight(defaultHeight);
                this.backLayout = (RelativeLayout) this.contentView.findViewById(R.id.back_layout);
                this.closeLayout = (RelativeLayout) this.contentView.findViewById(R.id.close_layout);
                this.closeIcon = (ImageView) this.contentView.findViewById(R.id.close_icon);
                this.backIcon = (ImageView) this.contentView.findViewById(R.id.back_icon);
                this.minimizeIcon = (ImageView) this.contentView.findViewById(R.id.minimize_icon);
                this.titleView = (TextView) this.contentView.findViewById(R.id.title_bar_name);
                // New mode shows the icon-font back, close and maximize buttons, hides the
                // image-based back and close icons, and reveals the more slot; the right-item slot
                // stays as the layout defines it until setMenu runs.
                if (FeatureSwitch.isNewNavBarEnabled()) {
                    maximizeIcon = (IconFontTextView) this.contentView.findViewById(R.id.maximize_iconfont);
                    maximizeIcon.setVisibility(View.VISIBLE);
                    sizeChangeLayout = (RelativeLayout) this.contentView.findViewById(R.id.size_change_layout);
                    sizeChangeLayout.setVisibility(View.VISIBLE);
                    moreLayout = (RelativeLayout) this.contentView.findViewById(R.id.more_layout);
                    moreLayout.setVisibility(View.VISIBLE);
                    moreIcon = (ImageView) this.contentView.findViewById(R.id.more_icon);
                    moreIcon.setVisibility(View.VISIBLE);
                    moreText = (TextView) this.contentView.findViewById(R.id.more_text);
                    itemLayout = (RelativeLayout) this.contentView.findViewById(R.id.menu_right_item_layout);
                    itemIcon = (ImageView) this.contentView.findViewById(R.id.item_icon);
                    itemText = (TextView) this.contentView.findViewById(R.id.item_text);
                    backIconFont = (IconFontTextView) this.contentView.findViewById(R.id.back_iconfont);
                    backIconFont.setVisibility(View.VISIBLE);
                    closeIconFont = (IconFontTextView) this.contentView.findViewById(R.id.close_iconfont);
                    closeIconFont.setVisibility(View.VISIBLE);
                    minimizeIconFont = (IconFontTextView) this.contentView.findViewById(R.id.minimize_iconfont);
                    fgColor = this.context.getResources().getColor(R.color.ui_common_fg_color);
                    closeIcon.setVisibility(View.GONE);
                    backIcon.setVisibility(View.GONE);
                } else {
                    // The older mode hides the minimize image here; showMaximizeType later gives
                    // it its image and listener.
                    minimizeIcon.setVisibility(View.GONE);
                }
                // Applies the initial hidden-back state; in the older mode this also moves the
                // close button 39dp left, because backTranslated starts true.
                showBackButton(backShown);
            } catch (Throwable ignored) {
            }
        }

        // All listeners are attached only when all four core views were found, so a partial
        // inflation leaves the bar inert instead of throwing.
        if (this.backLayout != null && this.closeLayout != null && this.backIcon != null && this.closeIcon != null) {
            this.backLayout.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    navBar.handleBack();
                }
            });

            this.closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navBar.handleClose();
                }
            });
            // Image icons for the older mode; in new mode these views are already GONE, so the
            // icon-font buttons are what show.
            if (darkTheme) {
                backIcon.setImageResource(R.drawable.immerse_navbar_back_dark);
                closeIcon.setImageResource(R.drawable.immerse_navbar_close_dark);
            } else {
                backIcon.setImageResource(R.drawable.immerse_navbar_back_light);
                closeIcon.setImageResource(R.drawable.immerse_navbar_close_light);
            }
            if (FeatureSwitch.isNewNavBarEnabled()) {
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three tags are written by setMenu; the model tag may be null and
                        // passes through, but a tag of any other type aborts the tap.
                        Object itemGroup = v.getTag(R.id.item_group);
                        Object id = v.getTag(R.id.item_button_id);
                        Object m = v.getTag(R.id.item_model);
                        if (m != null && !(m instanceof Navigation.ItemModel))
                            return;
                        handleMenuClick(itemGroup, id, (Navigation.ItemModel) m);
                    }
                });
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same tag handling as the more slot, so both slots share handleMenuClick.
                        Object itemGroup = v.getTag(R.id.item_group);
                        Object id = v.getTag(R.id.item_button_id);
                        Object m = v.getTag(R.id.item_model);
                        if (m != null && !(m instanceof Navigation.ItemModel))
                            return;
                        handleMenuClick(itemGroup, id, (Navigation.ItemModel) m);
                    }
                });

                sizeChangeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles on the current screenType; an empty or null model or any other
                        // value makes the tap do nothing.
                        NavBarDataModel navBarDataModel = navBar.getNavBarDataModel();
                        if (navBarDataModel != null && !TextUtils.isEmpty(navBarDataModel.screenType)) {
                            switch (navBarDataModel.screenType) {
                                case "full_screen":
                                    // showOriginalType writes "half_screen", so the next tap takes
                                    // the other branch; the visual change runs on the main thread
                                    // while the navbar call happens right away.
                                    showOriginalType();
                                    navBar.handleActionMinimize();
                                    break;
                                case "half_screen":
                                    // showFullScreenType writes "full_screen" before the maximize
                                    // call, so the model already reports the new state when the
                                    // navbar reacts.
                                    showFullScreenType();
                                    navBar.handleActionMaximize();
                                    break;

                            }
                        }
                    }
                });
                // Default more icon shown before setMenu supplies items; setMenu or bindItem may
                // replace it later.
                if (darkTheme) {
                    moreIcon.setImageResource(R.drawable.h5_bar_more_dark);
                } else {
                    moreIcon.setImageResource(R.drawable.h5_bar_more_icon_def);
                }
            }
        }
        if (FeatureSwitch.isNewNavBarEnabled()) {
            // New mode re-applies the back button state; the older mode starts in the maximized
            // state, which installs the minimize listener.
            setBackClickable();
        } else {
            showMaximizeType();
        }
    }

    @Override
    public String getTitle() {
        // Returns null only when the title view is missing; an empty title comes back as an empty
        // string.
        if (titleView != null && titleView.getText() != null) {
            return titleView.getText().toString();
        }
        return null;
    }


    private void shareAction() {
        // Share requests go through the navbar; the null check lets menu handling run without one.
        if (this.navBar != null) {
            this.navBar.handleRightClickForShare();
        }
    }

    @Override
    public void setTitle(String title) {
        // Null or empty titles are ignored, so the previous text stays.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitleView(View view) {
    }

    @Override
    public View getContentView() {
        // The root view made in the constructor; it is null when inflation failed.
        return this.contentView;
    }

    @Override
    public void showBackButton(boolean show) {
        // The flag is stored before the mode check, so setBackClickable and setBackUnclickable see
        // it in both modes.
        backShown = show;
        boolean isPinned = false;
        if (FeatureSwitch.isNewNavBarEnabled()) {
            if (navBar.getNavBarDataModel() != null) {
                // New mode mirrors the flag into the shared model as isMinimized and reads
                // isPinned, which decides the close button below.
                navBar.getNavBarDataModel().isMinimized = show;
                isPinned = navBar.getNavBarDataModel().isPinned;
            }
        }
        if (FeatureSwitch.isNewNavBarEnabled()) {
            if (this.backLayout != null) {
                // Examples: show=true with isPinned=false gives back visible and close gone;
                // show=true with isPinned=true shows both; show=false gives back gone and close
                // visible.
                this.backLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                this.closeLayout.setVisibility(show && !isPinned ? View.GONE : View.VISIBLE);
            }
        } else {
            if (this.backLayout != null) {
                // INVISIBLE keeps the back button's space, which is why the close button is
                // shifted by hand below instead of letting the layout reflow.
                this.backLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
            // Shift the close button into the back button's place while the back button is hidden.
            if (!backShown && backTranslated) {
                closeLayout.setTranslationX(ActivityUtils2.dp2px(null, -39));
                backTranslated = false;
            }

            // Moves the close button back only when it is currently shifted, so repeated calls
            // with the same value change nothing.
            if (backShown && !backTranslated) {
                closeLayout.setTranslationX(ActivityUtils2.dp2px(null, 0));
                backTranslated = true;
            }
        }

    }

    @Override
    public void showCloseButton(boolean show) {
        // Requires closeLayout to have been found in the constructor; the new-mode logic in
        // showBackButton may override this visibility on its next call.
        this.closeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackClickable() {
        // Does nothing while the back button is hidden; otherwise it restores the normal theme
        // icon and clickability after setBackUnclickable.
        if (backShown) {
            if (this.backLayout != null && backIcon != null) {
                this.backLayout.setVisibility(View.VISIBLE);
                if (darkTheme) {
                    backIcon.setImageResource(R.drawable.immerse_navbar_back_dark);
                } else {
                    backIcon.setImageResource(R.drawable.immerse_navbar_back_light);
                }
                this.backLayout.setClickable(true);
            }
        }
    }

    @Override
    @Deprecated
    public void setBackUnclickable() {
        // Swaps in the failure arrow and turns off clickability; the listener stays attached, but
        // taps no longer reach handleBack until setBackClickable runs.
        if (backShown) {
            if (this.backLayout != null && backIcon != null) {
                this.backLayout.setVisibility(View.VISIBLE);
                if (darkTheme) {
                    backIcon.setImageResource(R.drawable.icon_arrow_failure_dark);
                } else {
                    backIcon.setImageResource(R.drawable.icon_arrow_failure);
                }
                this.backLayout.setClickable(false);
            }
        }
    }


    @Override
    public Component.DelegateModel getDelegateModel() {
        // Exposes the anonymous NavigationModel so callers can push menu items and titles into
        // this bar.
        return delegateModel;
    }

    @Override
    public void showMaximizeType() {
        // Older-mode toggle: shows the arrow image, and a tap minimizes through the navbar and
        // then calls showMinimizeType, whose listener switches back; each call replaces the
        // previous listener.
        if (minimizeIcon != null) {
            setBackClickable();
            minimizeIcon.setImageResource(R.drawable.immerse_navbar_towbar_arrow);
            minimizeIcon.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    navBar.handleActionMinimize();
                    showMinimizeType();
                }
            });
        }
    }

    @Override
    public void showFullScreenType() {
        // Uses views that exist only in new mode. The view changes are posted to the main thread,
        // but the screenType write below runs on the caller's thread first, so getTitleTextSize
        // may report 17 before the views are resized.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                maximizeIcon.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
                minimizeIcon.setVisibility(View.GONE);
                // Full-screen sizes are 17dp for text and 24dp for icons, against 15dp and 20dp in
                // showOriginalType.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                backIconFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
                closeIconFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
                minimizeIconFont.setVisibility(View.VISIBLE);
                minimizeIconFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                // Each resize has its own try, so a failure on the more icon does not stop the
                // right-item icon from being resized.
                try {
                    int widthHeight = (int) ActivityUtils2.dp2px(context, 24f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreIcon.getLayoutParams();
                    params.width = widthHeight;
                    params.height = widthHeight;
                    moreIcon.setLayoutParams(params);
                } catch (Throwable ignored) {
                }
                try {
                    int widthHeight = (int) ActivityUtils2.dp2px(context, 24f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemIcon.getLayoutParams();
                    params.width = widthHeight;
                    params.height = widthHeight;
                    itemIcon.setLayoutParams(params);
                } catch (Throwable ignored) {
                }
                // The default more icon is restored only when neither a more item nor overflow
                // items exist, so icons set by bindItem or setMenu survive the size change.
                boolean hasHideMenu = menuItems != null && menuItems.size() > 0;
                if (moreItem == null && !hasHideMenu) {
                    moreIcon.setImageResource(darkTheme ? R.drawable.h5_bar_more_dark : R.drawable.h5_bar_more_icon_def);
                }
                // Full screen uses a fixed 44dp minimum height instead of the width-based height
                // set in the constructor.
                contentView.setMinimumHeight(ActivityUtils2.dp2px(null, 44));
                contentView.findViewById(R.id.title_wrapper_view).setMinimumHeight(ActivityUtils2.dp2px(null, 44));
            }
        });
        NavBarDataModel navBarDataModel = navBar.getNavBarDataModel();
        if (navBarDataModel != null) {
            navBarDataModel.screenType = "full_screen";
        }
    }

    @Override
    public void showOriginalType() {
        // Mirror of showFullScreenType with the smaller sizes; it also writes "half_screen" before
        // the posted view changes run.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Swaps the visible toggle glyph: the minimize glyph hides and the maximize glyph
                // returns.
                minimizeIconFont.setVisibility(View.GONE);
                maximizeIcon.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                backIconFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                closeIconFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                maximizeIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                try {
                    int widthHeight = (int) ActivityUtils2.dp2px(context, 20f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreIcon.getLayoutParams();
                    params.width = widthHeight;
                    params.height = widthHeight;
                    moreIcon.setLayoutParams(params);
                } catch (Throwable exception) {
                }
                try {
                    int widthHeight = (int) ActivityUtils2.dp2px(context, 20f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemIcon.getLayoutParams();
                    params.width = widthHeight;
                    params.height = widthHeight;
                    itemIcon.setLayoutParams(params);
                } catch (Throwable exception) {
                }
                boolean hasHideMenu = menuItems != null && menuItems.size() > 0;
                if (moreItem == null && !hasHideMenu) {
                    moreIcon.setImageResource(darkTheme ? R.drawable.h5_bar_more_dark : R.drawable.h5_bar_more_icon_def);
                }
                // A fixed 56dp minimum, the same value the constructor's formula gives on a
                // 400-wide screen.
                contentView.setMinimumHeight(ActivityUtils2.dp2px(null, 56));
                contentView.findViewById(R.id.title_wrapper_view).setMinimumHeight(ActivityUtils2.dp2px(null, 56));
            }
        });
        NavBarDataModel navBarDataModel = navBar.getNavBarDataModel();
        if (navBarDataModel != null) {
            navBarDataModel.screenType = "half_screen";
        }
    }

    private void bindItem(Navigation.ItemModel m, TextView itemTextView, ImageView itemImgView) {
        // Chooses one presentation in this order: a remote image when the URL is non-empty, else a
        // local drawable when the id is non-zero, else styled text.
        String imgUrl = m.getUrl();
        int imgId = m.getDrawableId();
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        boolean styleColor = false;
        String iconColor = m.getIconColor();
        // The icon color is applied before the branch is chosen; an unparsable color makes
        // Color.parseColor throw, which is swallowed and leaves styleColor false.
        if (!TextUtils.isEmpty(iconColor)) {
            try {
                itemImgView.setColorFilter(Color.parseColor(iconColor));
                styleColor = true;
            } catch (Exception ex) {
            }
        }
        if (imgUrl != null && imgUrl.length() != 0) {
            // Remote and local icons both get a 20dp square box, the same size showOriginalType
            // uses.
            int widthHeight = (int) ActivityUtils2.dp2px(context, 20f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemImgView.getLayoutParams();
            params.width = widthHeight;
            params.height = widthHeight;
            itemImgView.setLayoutParams(params);
            // The image loader fills the view from the URL; the tint below is applied to the view
            // and not to the loaded image.
            imageMagician.setImageDrawable(itemImgView, imgUrl, null, 0, false, false, null);
            // Tint remote icons in dark mode unless a valid icon color was given.
            if (TextUtils.isEmpty(iconColor) || !styleColor) {
                if (ThemeHelper.isDarkMode()) {
                    itemImgView.setColorFilter(context.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                }
            }
            // Image-based items hide the text view so only the icon takes space in the slot.
            itemTextView.setVisibility(View.GONE);
            itemImgView.setVisibility(View.VISIBLE);
        } else if (imgId != 0) {
            // Local drawables get no dark-mode tint, unlike remote images.
            int widthHeight = (int) ActivityUtils2.dp2px(context, 20f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemImgView.getLayoutParams();
            params.width = widthHeight;
            params.height = widthHeight;
            itemImgView.setLayoutParams(params);
            itemImgView.setImageResource(imgId);
            itemTextView.setVisibility(View.GONE);
            itemImgView.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Below API 19 the text width is set from the measured text bounds; a null text
                // measures zero characters.
                int size = (null != m.getText()) ? m.getText().length() : 0;
                Paint p = itemTextView.getPaint();
                Rect bounds = new Rect();
                p.getTextBounds(m.getText(), 0, size, bounds);
                itemTextView.setWidth(ActivityUtils2.dp2px(context, (float) bounds.width()));
            }
            int you = 0;
            String style = m.getStyle();
            // 12dp horizontal padding, used only by the two blue styles; the default style clears
            // the padding.
            int padding = ActivityUtils2.dp2px(context, 12f);
            // Style "1" is blue text, "2" is a filled blue button, anything else is plain text.
            switch (style) {
                case "1":
                    you = 1;
                    break;
                case "2":
                    you = 2;
                    break;
            }
            // Example: style "2" gives white 14sp text on a blue rectangle with 4dp corners, 28dp
            // high, with margins of 20dp on the left and 16dp on the right.
            switch (you) {
                case 2:
                    itemTextView.setTextColor(context.getResources().getColor(R.color.ui_common_white1_color));
                    int bg = context.getResources().getColor(R.color.color_blue_selector);
                    int cr = ActivityUtils2.dp2px(context, 4f);
                    GradientDrawable d = new GradientDrawable();
                    d.setColor(bg);
                    d.setCornerRadius(cr);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        itemTextView.setBackgroundDrawable(d);
                    } else {
                        itemTextView.setBackground(d);
                    }
                    itemTextView.setPadding(padding, 0, padding, 0);
                    itemTextView.setHeight(ActivityUtils2.dp2px(context, 28f));
                    itemTextView.setTextSize(14f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemTextView.getLayoutParams();
                    params.setMargins(ActivityUtils2.dp2px(context, 20f), 0, ActivityUtils2.dp2px(context, 16f), 0);
                    itemTextView.setLayoutParams(params);
                    break;
                case 1:
                    // Blue text without a background; its size follows getTitleTextSize, so it is
                    // 17 in full screen and 15 otherwise.
                    itemTextView.setTextColor(context.getResources().getColor(R.color.ui_common_blue1_color));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        itemTextView.setBackgroundDrawable(null);
                    } else {
                        itemTextView.setBackground(null);
                    }
                    itemTextView.setTextSize(getTitleTextSize());
                    itemTextView.setHeight(ActivityUtils2.dp2px(context, 28f));
                    itemTextView.setPadding(padding, 0, padding, 0);
                    break;
                default:
                    itemTextView.setTextSize(getTitleTextSize());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        itemTextView.setBackgroundDrawable(null);
                    } else {
                        itemTextView.setBackground(null);
                    }
                    // The more slot keeps the color setMenu chose from the title color, while the
                    // right slot is always given the theme icon color.
                    if (itemTextView != moreText) {
                        itemTextView.setTextColor(context.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                    }
                    itemTextView.setPadding(0, 0, 0, 0);
                    break;
            }
            // Text is set last, and the icon view is hidden so the two slot views never show at
            // once.
            itemTextView.setText(m.getText());
            itemTextView.setVisibility(View.VISIBLE);
            itemImgView.setVisibility(View.GONE);
        }
    }

    private boolean handleMenuClick(Object itemGroup, Object id, Navigation.ItemModel m) {
        // Views with no Integer group tag, including slots that setMenu has not yet tagged, fall
        // back to share; every path returns true.
        if (itemGroup == null || !(itemGroup instanceof Integer)) {
            shareAction();
            return true;
        } else {
            // Only group 1 is handled; any other group, or an id that is not a String, is consumed
            // with no action.
            if (((Integer) itemGroup).intValue() == 1) {
                if (id != null && id instanceof String) {
                    switch ((String) id) {
                        case "-4":
                            // The event carries an empty payload and is sent before the share
                            // request.
                            dispatchEvent("navRightButton", new JSONObject());
                            shareAction();
                            break;
                        case "-5":
                            // Overflow button: list the hidden menu items in a dialog.
                            if (menuItems != null) {
                                // Parallel arrays keep the dialog row index aligned with its
                                // model, so a tap on row i acts on models[i].
                                int len = menuItems.size();
                                String[] names = new String[len];
                                Navigation.ItemModel[] models = new Navigation.ItemModel[len];

                                // Each entry's text becomes a row label; an entry with null text
                                // shows as an empty row and can still be chosen.
                                for (int i = 0; i < len; i++) {
                                    Navigation.ItemModel nModel = (Navigation.ItemModel) menuItems.get(i);
                                    names[i] = nModel.getText();
                                    models[i] = nModel;
                                }

                                (new DDAppCompatAlertDialog.Builder(this.context)).setTitle("").setItems(names, new DialogInterface.OnClickListener() {
                                    // Dismisses first, then re-enters handleMenuClick with group 1
                                    // and the item's own id, so a hidden item with id "-2" or "-4"
                                    // acts like the slot button with that id.
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Navigation.ItemModel nm = models[which];
                                        if (nm != null) {
                                            handleMenuClick(1, nm.getId(), nm);
                                        }
                                    }
                                }).setNegativeButton(RuntimeUtil.getString(R.string.login_cancel), new DialogInterface.OnClickListener() {
                                    // Cancel adds no action; the dialog's own button handling
                                    // closes it.
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }

                            break;
                        case "-2":
                            // Same event as "-4"; a controlled item is passed to the delegate's
                            // onRightClick instead of sharing.
                            dispatchEvent("navRightButton", new JSONObject());
                            if (m != null && m.isControl()) {
                                delegateModel.onRightClick();
                            } else {
                                shareAction();
                            }
                            break;
                        default:
                            // Any other id is sent as a navMenu event with payload {"id": id},
                            // then handed to the delegate's onMenuItemClick.
                            JSONObject event = new JSONObject();

                            try {
                                event.put("id", id);
                            } catch (Throwable throwable) {
                            }

                            dispatchEvent("navMenu", event);

                            try {
                                // The org.json payload is turned into the reporter's JSON type by
                                // a string round-trip; a failed report is swallowed and the
                                // delegate call below still runs.
                                NavEventReporter.report("", "navMenu", com.alibaba.fastjson.JSONObject.parseObject(event.toString()));
                            } catch (Throwable throwable) {
                            }

                            delegateModel.onMenuItemClick((String) id);
                    }
                }
            }

            return true;
        }
    }

    private void dispatchEvent(String event, JSONObject param) {
        // Null-safe forwarder used by handleMenuClick; events are dropped when no navbar is set.
        if (this.navBar != null) {
            this.navBar.dispatchEvent(event, param);
        }

    }

    final float getTitleTextSize() {
        // Returns 15 unless the model says "full_screen", which gives 17; "half_screen" and any
        // other value keep 15.
        NavBarDataModel navBarDataModel = navBar.getNavBarDataModel();
        float size = 15f;
        if (navBarDataModel != null) {
            switch (navBarDataModel.screenType) {
                case "full_screen":
                    size = 17f;
                    break;
                case "half_screen":
                    size = 15f;
                    break;
            }
        }
        return size;
    }

    /**
     * Only setMenu and setActionBarTitle do work here; every other override is empty, so those
     * navigation calls have no effect on this bar.
     */
    private NavigationModel delegateModel = new NavigationModel() {
        @Override
        public final void setLeft(boolean enable, boolean clickable, boolean visible, String text) {
        }

        @Override
        public final void setRight(boolean clickable, boolean isControl, boolean visible, String textColor, String text) {
        }

        @Override
        public final void setActions(List<Navigation.ItemModel> list, boolean replace) {
        }

        @Override
        public final void setMenu(final List<Navigation.ItemModel> items, String hideMenuText, String showMenuText) {
            // Posted to the main thread because it touches views and may be called from elsewhere.
            ExecutorUtils.runOnMain(new Runnable() {
                public void run() {
                    // The more slot is made tappable even when it ends up hidden below.
                    moreLayout.setClickable(true);
                    moreLayout.setBackgroundResource(R.drawable.ui_common_action_icon_bg);

                    // The more text follows the title color: the level1 base color maps to the
                    // theme icon color, any color other than white or black maps to the foreground
                    // color, and white or black leaves it unchanged.
                    if (titleView.getCurrentTextColor() == context.getResources().getColor(R.color.ui_common_level1_base_color)) {
                        moreText.setTextColor(context.getResources().getColor(R.color.ui_common_theme_icon_bg_v2));
                    } else if (titleView.getCurrentTextColor() != context.getResources().getColor(R.color.white) && titleView.getCurrentTextColor() != context.getResources().getColor(R.color.black)) {
                        moreText.setTextColor(context.getResources().getColor(R.color.ui_common_fg_color));
                    }

                    // The list is reused and cleared so each call fully replaces the previous
                    // overflow.
                    if (menuItems == null) {
                        menuItems = new ArrayList();
                    } else {
                        menuItems.clear();
                    }
                    // Works on a copy, so the caller's list is never changed and the sublist below
                    // views only the copy.
                    List<Navigation.ItemModel> tmpList = new ArrayList<>();
                    if (items != null && !items.isEmpty()) {
                        tmpList.addAll(items);
                    }

                    // One item goes to the more slot, two fill both slots, more than two
                    // keep the first as the right item and hide the rest behind the overflow.
                    if (tmpList.size() == 0) {
                        rightItem = null;
                        moreItem = null;
                    } else if (tmpList.size() == 1 && tmpList.get(0) != null) {
                        rightItem = null;
                        moreItem = (Navigation.ItemModel) tmpList.get(0);

                        // A lone "-2" item without text gets the more icon as its drawable, so
                        // bindItem draws an image instead of empty text.
                        if (moreItem.getId().equals("-2")) {
                            if (TextUtils.isEmpty(moreItem.getText())) {
                                moreItem.setDrawableId(NavBarIcons.getMoreIcon(fgColor));
                            }
                        }
                    } else if (tmpList.size() == 2) {
                        rightItem = (Navigation.ItemModel) tmpList.get(0);
                        moreItem = (Navigation.ItemModel) tmpList.get(1);
                    } else {
                        // Example: items A, B, C, D give rightItem A, no moreItem and menuItems B,
                        // C, D, so the more slot shows the overflow icon tagged "-5"; a single
                        // null item also lands here and hides both slots.
                        rightItem = (Navigation.ItemModel) tmpList.get(0);
                        moreItem = null;
                        menuItems.addAll(tmpList.subList(1, tmpList.size()));
                    }

                    // A binding failure is swallowed, leaving the rest of the slots as they were
                    // before this call.
                    try {
                        if (rightItem == null) {
                            itemLayout.setVisibility(View.GONE);
                        } else {
                            // These tags are what the constructor's click listeners read to route
                            // taps through handleMenuClick.
                            itemLayout.setTag(R.id.item_group, Integer.valueOf(1));
                            itemLayout.setTag(R.id.item_button_id, rightItem.getId());
                            itemLayout.setTag(R.id.item_model, rightItem);
                            bindItem(rightItem, itemText, itemIcon);
                            itemLayout.setVisibility(View.VISIBLE);
                        }

                        int menuItemCount = menuItems.size();
                        // The more slot hides only when there is neither a more item nor overflow
                        // items.
                        if (moreItem == null && menuItemCount == 0) {
                            moreLayout.setVisibility(View.GONE);
                        } else if (moreItem != null) {
                            moreLayout.setVisibility(View.VISIBLE);
                            Navigation.ItemModel m = moreItem;
                            if (m != null) {
                                moreLayout.setTag(R.id.item_group, Integer.valueOf(1));
                                moreLayout.setTag(R.id.item_button_id, m.getId());
                                moreLayout.setTag(R.id.item_model, m);
                                moreLayout.setVisibility(View.VISIBLE);
                                bindItem(m, moreText, moreIcon);
                            }
                        } else if (menuItemCount > 0) {
                            // The overflow case sizes the icon to 20dp and tags id "-5" without a
                            // model, so a tap opens the hidden-items dialog.
                            int widthHeight = (int) ActivityUtils2.dp2px(context, 20f);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreIcon.getLayoutParams();
                            params.width = widthHeight;
                            params.height = widthHeight;
                            moreIcon.setLayoutParams(params);

                            moreLayout.setTag(R.id.item_group, Integer.valueOf(1));
                            moreLayout.setTag(R.id.item_button_id, "-5");
                            // The overflow icon is colored with fgColor, so it follows the
                            // foreground color read in the constructor.
                            moreIcon.setImageResource(NavBarIcons.getMoreIcon(fgColor));
                            moreLayout.setVisibility(View.VISIBLE);
                            moreIcon.setVisibility(View.VISIBLE);
                            moreText.setVisibility(View.GONE);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
        }

        @Override
        public final void hideActionBar(boolean hidden) {
        }

        @Override
        public final void setHelpIcon(boolean enable, int color) {
        }

        @Override
        public final void setTitleIcon(boolean enable, int iconRes, String iconUrl, List<String> downgrade) {

        }

        @Override
        public final void setActionBarTitle(final String title, boolean centered, boolean hasSearch, boolean canClick) {
            ExecutorUtils.runOnMain(new Runnable() {
                public void run() {
                    // Empty titles are ignored; a non-empty one also resets the text size to match
                    // the current screen type.
                    if (!TextUtils.isEmpty(title) && titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
                        titleView.setText(title);
                    }
                }
            });
        }

        @Override
        public final void setActionBarSubTitle(String title, String color, boolean canArrow) {
        }

        @Override
        public final void setPullGesture(boolean enable) {
        }

        @Override
        public final void showTitleDropListMenu(List<Navigation.ItemModel> items) {
        }

        @Override
        public final void goBack() {
        }
    };


    @Override
    public void showMinimizeType() {
        // Older-mode counterpart of showMaximizeType: it greys out the back button when it is
        // shown, and a tap maximizes through the navbar and then restores the minimize toggle.
        if (minimizeIcon != null) {
            setBackUnclickable();
            minimizeIcon.setImageResource(R.drawable.immerse_navbar_towbar_horizon);
            minimizeIcon.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    navBar.handleActionMaximize();
                    showMaximizeType();
                }
            });
        }
    }

    @Override
    public int getCtnrNavBarBackgroundColor() {
        // Same color the constructor paints on the root view; 0 only when no context is set.
        return context != null ? context.getResources().getColor(R.color.ui_common_bg_z1_color) : 0;
    }
}
