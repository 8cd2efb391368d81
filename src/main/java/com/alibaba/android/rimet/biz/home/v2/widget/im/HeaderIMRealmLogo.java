/*
 * Shows a realm-mode header holding either an organization logo bitmap from the skin resources or
 * the organization name, plus an icon when the user may switch organizations. initView builds the
 * children from a preloaded view, a code-built tree or the XML layout, then hides all of them.
 * renderSkin runs on attach while the view is registered with the skin manager, and it records in
 * logoLoaded whether a logo is shown. refresh sets the name text, then uses logoLoaded together
 * with the realm lock rules to pick visibility and whether clicks reach the listener. A refresh
 * before any renderSkin therefore treats the logo as absent.
 */
package com.alibaba.android.rimet.biz.home.v2.widget.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.skin.IDtSkinView;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.R;

import unnamed.ActivityUtils2;
import unnamed.Dimens;
import unnamed.DensityUtils;
import unnamed.LaunchSwitches;
import unnamed.LaunchUtils2;
import unnamed.SkinManager;

public class HeaderIMRealmLogo extends BaseHomeHeaderIM implements IDtSkinView {
    private ImageView logoView;

    private TextView orgNameView;

    public HeaderIMRealmLogo(Context context) {
        super(context);
    }

    public HeaderIMRealmLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderIMRealmLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The switch icon, shown by refresh only while canSwitchOrg is true.
     */
    public DtIconFontTextView logoIcon;

    @Override
    public final void initView() {
        // Start time for the init duration passed to logHomeHeaderInit.
        long startMs = SystemClock.uptimeMillis();
        View preloadView = HomeLayoutPreload.getInstance().obtainView(R.layout.home_header_im_realm_logo_layout);
        // When the shared preload has nothing and the header switch is on, the view is removed
        // from preloadedViews so it is attached only once, or built with createView. This branch
        // never leaves preloadView null, so the inflation below is skipped.
        if (preloadView == null && LaunchSwitches.isHomeHeaderImOptEnabled()) {
            HomeLayoutPreload preload = HomeLayoutPreload.getInstance();
            preloadView = preload.preloadedViews != null ? preload.preloadedViews.remove(R.layout.home_header_im_realm_logo_layout) : null;
            if (preloadView == null) {
                preloadView = createView(context);
            }
            LaunchUtils2.logHomeHeaderInit("HeaderIMRealmLogo", SystemClock.uptimeMillis() - startMs);
        }
        // The XML inflates straight into this layout. A preloaded or built tree is instead added
        // as one child, 28dp tall and centered vertically.
        if (preloadView == null) {
            LayoutInflater.from(context).inflate(R.layout.home_header_im_realm_logo_layout, this);
            LaunchUtils2.logHomeHeaderInit("HeaderIMRealmLogo", SystemClock.uptimeMillis() - startMs);
        } else {
            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ActivityUtils2.dip2px(getContext(), 28));
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(preloadView, lp);
        }

        // createView assigns these same ids, so the lookups work whichever path built the
        // children.
        logoIcon = (DtIconFontTextView) findViewById(R.id.headIconView);
        orgNameView = (TextView) findViewById(R.id.orgNameView);
        logoView = (ImageView) findViewById(R.id.logoView);

        // INVISIBLE keeps the header's space in the layout until renderSkin or refresh decides
        // what to show.
        setVisibility(View.INVISIBLE);

        logoIcon.setVisibility(GONE);
        orgNameView.setVisibility(GONE);
        logoView.setVisibility(GONE);

        // Replaces the down-arrow text that createView sets, so both build paths end with the same
        // icon.
        logoIcon.setText(context.getString(R.string.icon_act_open));
    }

    /**
     * Written by renderSkin and read by refresh to choose between the logo and the name.
     */
    public boolean logoLoaded = false;

    @Override
    public void renderSkin() {
        // Outside realm mode, returns early, leaving logoLoaded and all visibilities untouched.
        if (!RealmInterface.getInstance().isRealmMode()) {
            return;
        }
        // Reset first, so a failed or skipped load falls back to showing the name below.
        logoLoaded = false;
        if (isSupportSkin()) {
            Bitmap logoBitmap = null;
            try {
                // Dark mode tries the dark logo first and falls back to org_logo if that returns
                // null. An exception in the dark lookup also skips the org_logo attempt, because
                // both loads share one try block.
                if (ThemeHelper.isDarkMode(this.getContext().getResources().getConfiguration().uiMode)) {
                    logoBitmap = loadBitmap(SkinManager.Holder.INSTANCE.getResourcePath("dark_logo_bar_mid"));
                }
                if (logoBitmap == null) {
                    logoBitmap = loadBitmap(SkinManager.Holder.INSTANCE.getResourcePath("org_logo"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (logoBitmap != null) {
                logoLoaded = true;
                setVisibility(VISIBLE);
                orgNameView.setVisibility(GONE);
                logoView.setVisibility(VISIBLE);
                // 实现BitmapDrawable自适应
                int logoBitmapWidth = logoBitmap.getWidth();
                int logoBitmapHeight = logoBitmap.getHeight();

                // The logo is bounded to 24dp tall by 120dp wide, converted to pixels for the
                // current density.
                int maxBitmapHeight = DensityUtils.dip2px(getContext(), 24);
                int maxBitmapWidth = DensityUtils.dip2px(getContext(), 120);

                // 按最大尺寸等比缩放
                if (logoBitmapHeight > maxBitmapHeight || (logoBitmapWidth < maxBitmapWidth && logoBitmapHeight < maxBitmapHeight)) {
                    // Covers a logo that is too tall or smaller than both bounds: scale to the
                    // maximum height, cap the width, then derive the height from the final width.
                    // At density 1, a 200x100 bitmap gives width 24*200/100=48, height
                    // 48*100/200=24, so 48x24.
                    int width = maxBitmapHeight * logoBitmapWidth / logoBitmapHeight;
                    // Example at density 1: a 600x100 bitmap first gets width 144, which is capped
                    // to 120, and then height 120*100/600=20, giving 120x20.
                    if (width > maxBitmapWidth) {
                        width = maxBitmapWidth;
                    }
                    logoBitmapHeight = width * logoBitmapHeight / logoBitmapWidth;
                    logoBitmapWidth = width;

                } else if (logoBitmapWidth > maxBitmapWidth) {
                    // Reached only when the logo is too wide but not too tall; it scales to the
                    // maximum width keeping the ratio. At density 1, 300x20 gives height
                    // 120*20/300=8, then width 300*8/20=120, so 120x8. Sizes that already fit
                    // without being smaller on both axes fall through unchanged. Integer division
                    // rounds down.
                    int height = maxBitmapWidth * logoBitmapHeight / logoBitmapWidth;
                    if (height <= maxBitmapHeight) {
                        maxBitmapHeight = height;
                    }
                    logoBitmapWidth = logoBitmapWidth * maxBitmapHeight / logoBitmapHeight;
                    logoBitmapHeight = maxBitmapHeight;
                }

                ViewGroup.LayoutParams params = logoView.getLayoutParams();
                // Without layout params, the computed size is not applied but the bitmap is still
                // set.
                if (params != null) {
                    params.height = logoBitmapHeight;
                    params.width = logoBitmapWidth;
                    logoView.setLayoutParams(params);
                }

                logoView.setImageBitmap(logoBitmap);
            }
        }
        // Also reached when skin support is off, so the name replaces the logo.
        if (!logoLoaded) {
            logoView.setVisibility(View.GONE);
            orgNameView.setVisibility(VISIBLE);
        }
    }

    /**
     * The text colors set by the layout or createView stay as they are.
     */
    @Override
    public final void applyTheme(CustomThemeObject themeObject) {
        // 不需要额外动态处理title颜色
    }

    @Override
    public final void refresh() {

        // 更新名称
        long corpId = RealmInterface.getInstance().getCurrentOrgId();
        // With the switch on, any org's extension name is used, falling back to the app name when
        // it is missing or empty.
        if (LaunchSwitches.isRealmImHeaderOrgNameEnabled()) {
            final OrgEmployeeExtensionObject extensionObject = ContactInterface.getInstance().getOrgEmployeeExtension(corpId);
            orgNameView.setText(extensionObject != null && !TextUtils.isEmpty(extensionObject.orgName) ? extensionObject.orgName : getResources().getString(common.base.R.string.app_name));
        } else {
            // With the switch off, the app name is the default, and only a realm org replaces it
            // with its own name.
            orgNameView.setText(getResources().getString(common.base.R.string.app_name));
            if (RealmInterface.getInstance().isRealmOrg(corpId)) {
                final OrgEmployeeExtensionObject extensionObject = ContactInterface.getInstance().getOrgEmployeeExtension(corpId);
                orgNameView.setText(extensionObject != null && !TextUtils.isEmpty(extensionObject.orgName) ? extensionObject.orgName : getResources().getString(common.base.R.string.app_name));
            }
        }

        // Outside realm mode the name is still updated but the header stays hidden.
        if (!RealmInterface.getInstance().isRealmMode()) {
            setVisibility(View.INVISIBLE);
            return;
        }

        // Hidden when the org is locked, switching is not allowed and no logo has loaded.
        boolean isInvisible = RealmInterface.getInstance().isOrgLocked() && !RealmInterface.getInstance().canSwitchOrg() && !logoLoaded;
        if (isInvisible) {
            setVisibility(View.INVISIBLE);
            return;
        }

        setVisibility(View.VISIBLE);
        // Switching allowed shows the icon and wires the shared listener; otherwise the click
        // listener is cleared.
        boolean canMore = RealmInterface.getInstance().canSwitchOrg();
        logoIcon.setVisibility(canMore ? View.VISIBLE : View.GONE);
        // The logo and the name are mutually exclusive, decided by logoLoaded.
        orgNameView.setVisibility(logoLoaded ? GONE : View.VISIBLE);

        setOnClickListener(canMore ? this.clickListener : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for skin changes and renders at once; the matching unregister is in
        // onDetachedFromWindow.
        SkinManager.Holder.INSTANCE.register(this);
        renderSkin();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.Holder.INSTANCE.unregister(this);
    }

    /**
     * Returns null without loading for a null or empty path, otherwise the bitmap stored for the
     * current org at that path.
     */
    private static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        long corpId = RealmInterface.getInstance().getCurrentOrgId();
        if (!TextUtils.isEmpty(path)) {
            bitmap = RealmInterface.getInstance().loadOrgBitmap(corpId, path);
        }
        return bitmap;
    }

    /**
     * Builds in code the children the XML layout provides. A hidden logo image, a bold 16dp
     * single-line name capped at 120dp and ellipsized at the end, and an icon-font arrow sit in a
     * horizontal row, using the ids initView looks up.
     */
    public static View createView(Context context) {
        LinearLayout clContainer = new LinearLayout(context);
        clContainer.setId(R.id.clContainer);
        ImageView ivLogo = new ImageView(context);
        LinearLayout.LayoutParams ivLogoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.headerLogoHeight);
        ivLogo.setId(R.id.logoView);
        ivLogoParams.gravity = Gravity.CENTER_VERTICAL;
        ivLogoParams.leftMargin = Dimens.headerLogoMargin;
        ivLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivLogo.setVisibility(View.GONE);
        ivLogo.setLayoutParams(ivLogoParams);
        clContainer.addView(ivLogo);
        TextView tvOrgName = new TextView(context);
        LinearLayout.LayoutParams tvOrgNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvOrgName.setId(R.id.orgNameView);
        tvOrgNameParams.leftMargin = Dimens.headerTextMargin;
        tvOrgName.setGravity(Gravity.CENTER_VERTICAL);
        tvOrgName.setMaxWidth(ActivityUtils2.dip2px(context, 120));
        tvOrgName.setSingleLine(true);
        tvOrgName.setEllipsize(TextUtils.TruncateAt.END);
        tvOrgName.setText(common.base.R.string.app_name);
        tvOrgName.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
        tvOrgName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvOrgName.setTypeface(Typeface.DEFAULT_BOLD);
        tvOrgName.setLayoutParams(tvOrgNameParams);
        clContainer.addView(tvOrgName);
        DtIconFontTextView icFont = new DtIconFontTextView(context);
        LinearLayout.LayoutParams icFontParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icFont.setId(R.id.headIconView);
        icFontParams.gravity = Gravity.CENTER_VERTICAL;
        icFontParams.leftMargin = Dimens.headerIconSpacing;
        icFont.setText(R.string.icon_down);
        icFont.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
        icFont.setLayoutParams(icFontParams);
        clContainer.addView(icFont);
        return clContainer;
    }

    /**
     * Skin support comes only from the skin manager's shared flag, not from this view.
     */
    @Override
    public boolean isSupportSkin() {
        return SkinManager.Holder.INSTANCE.supportSkin.get();
    }

    /**
     * Ignored: isSupportSkin always reads the skin manager flag instead.
     */
    @Override
    public void setSupportSkin(boolean isSupportSkin) {
    }
}
