/*
 * Drives a two-step onboarding overlay inside a RelativeLayout container. One panel points at the
 * organization switcher and another at the custom dock tab, and a single reused
 * DialogWithArrowView explains both. bindViews must run first, because it caches the activity,
 * looks up the panel and highlight views, and attaches the dialog. showTabGuide, showArrow,
 * setArrowPosition and startArrowAnimation then configure and animate that shared dialog.
 * ExclusiveGuideManager fills the highlight and listener fields and drives the org-switch step
 * with them, while persisted preference flags let later checks skip a step already shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.widgets.views.ads.DialogWithArrowView;
import com.alibaba.android.rimet.realm.RealmInterface;

public final class ExclusiveGuideHelper {
    Activity activity;
    private View customTabHighlightView;
    View customTabView;
    /**
     * The same dialog instance serves both guide steps; bindViews resets it rather than creating a
     * new one when it already exists.
     */
    DialogWithArrowView guideDialog;
    RelativeLayout guideContainer;
    private int dockTabHeight;
    /**
     * Set through ExclusiveGuideManager.setOrgSwitchGuideHighLightLocationParams. The manager uses
     * highlightX as the top spacer's height, and highlightY as the highlight view's width and as
     * the base for the arrow's horizontal offset.
     */
    int highlightX;
    int highlightY;
    /**
     * Supplied by the manager and invoked after the user confirms the org-switch step, but only
     * when the custom tab step follows it.
     */
    View.OnClickListener orgSwitchClickListener;
    View orgSwitchHighlightView;
    View orgSwitchTopView;
    View orgSwitchView;

    final void bindViews(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.guideContainer = container;
        // With a null container no views are looked up and no dialog is attached, so the later
        // show methods find null fields and skip their work.
        if (this.guideContainer != null) {
            this.orgSwitchView = this.guideContainer.findViewById(DockResources.id.exclusive_guide_org_switch);
            this.customTabView = this.guideContainer.findViewById(DockResources.id.exclusive_guide_custom_tab);
            this.orgSwitchTopView = this.guideContainer.findViewById(DockResources.id.exclusive_guide_org_switch_top);
            this.orgSwitchHighlightView = this.guideContainer.findViewById(DockResources.id.exclusive_guide_org_switch_highlight);
            this.customTabHighlightView = this.guideContainer.findViewById(DockResources.id.exclusive_guide_custom_tab_highlight);
        }
        if (this.guideContainer != null) {
            this.guideContainer.setVisibility(View.VISIBLE);
            if (this.guideDialog == null) {
                this.guideDialog = new DialogWithArrowView(this.activity);
            } else {
                this.guideDialog.reset();
            }
            // Adding only when absent stops repeated bindViews calls from attaching the dialog
            // twice. On first attach the dialog becomes the container's last child, which the
            // dismiss handlers rely on.
            if (this.guideContainer.indexOfChild(this.guideDialog) < 0) {
                this.guideContainer.addView(this.guideDialog);
            }
        }
    }

    final void showTabGuide() {
        if (this.activity != null && this.guideContainer != null) {
            // Swaps the visible panel, hiding the org-switch panel and showing the custom tab
            // panel, but only when both were found.
            if (!(this.customTabView == null || this.orgSwitchView == null)) {
                this.orgSwitchView.setVisibility(View.GONE);
                this.customTabView.setVisibility(View.VISIBLE);
            }
            // Highlight height in pixels is the dock tab height minus its shadow, with each
            // dimension truncated to int first; for example 150.6 px and 6.4 px give 150 - 6 =
            // 144.
            int realCustomTabHeight = ((int) this.activity.getResources().getDimension(DockResources.dimen.dock_tab_height)) - ((int) this.activity.getResources().getDimension(DockResources.dimen.dock_tab_shadow_height));
            ViewGroup.LayoutParams layoutParams = this.customTabHighlightView.getLayoutParams();
            layoutParams.height = realCustomTabHeight;
            this.customTabHighlightView.setLayoutParams(layoutParams);
            if (this.guideDialog != null) {
                this.guideDialog.setVisibility(View.VISIBLE);
                this.guideDialog.setBanner(DockResources.drawable.guide_custom_tab);
                this.guideDialog.setTitle(this.activity.getString(DockResources.string.dt_exclusive_tutorial_tab_title));
                this.guideDialog.setDesc(this.activity.getString(DockResources.string.dt_exclusive_tutorial_tab_text));
                this.guideDialog.setOkButtonText(this.activity.getString(DockResources.string.dt_got_it));
                this.guideDialog.setOkButtOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Dismisses the whole overlay: hides the dialog, removes the last child
                        // (the dialog appended by bindViews), then hides the container and
                        // detaches it from its parent, so a later show has to reattach it.
                        ViewGroup mGuideLayout = ExclusiveGuideHelper.this.guideContainer;
                        if (mGuideLayout != null) {
                            ExclusiveGuideHelper.this.guideDialog.setVisibility(View.GONE);
                            int count = mGuideLayout.getChildCount();
                            if (count > 0) {
                                mGuideLayout.removeViewAt(count - 1);
                            }
                            mGuideLayout.setVisibility(View.GONE);
                            ViewParent mParent = mGuideLayout.getParent();
                            if (mParent instanceof ViewGroup) {
                                ((ViewGroup) mParent).removeView(mGuideLayout);
                            }
                            // Cached custom theme data is released only when a theme is currently
                            // loaded.
                            if (CustomThemeManager.getInstance().currentTheme != null) {
                                CustomThemeManager.getInstance().clearThemeMem();
                            }
                        }
                    }
                });
            }
            showArrow(DialogWithArrowView.ArrowOrientation.DOWN);
            this.dockTabHeight = ((int) this.activity.getResources().getDimension(DockResources.dimen.dock_tab_height)) - ((int) this.activity.getResources().getDimension(DockResources.dimen.dock_tab_shadow_height));
            // Rule 14 is CENTER_HORIZONTAL and rule 12 is ALIGN_PARENT_BOTTOM. With a bottom
            // margin of the tab height plus 4 dp, the downward-pointing dialog sits just above the
            // tab bar.
            setArrowPosition(14, 12, 0, 0, this.dockTabHeight + ActivityUtils2.dp2px(this.activity, 4.0f));
            startArrowAnimation();
            // Recording the step makes shouldShowTabGuide return false from now on.
            PreferenceUtils.putBoolean("pref_key_has_show_exclusive_dock_view_guide", true);
        }
    }

    final void showArrow(DialogWithArrowView.ArrowOrientation orientation) {
        if (this.guideDialog == null) {
            return;
        }
        // The arrow offset is half the dialog width in dp (a shift right by one, so 300 becomes
        // 150), which centers the arrow on the dialog edge.
        this.guideDialog.setArrow(orientation, DialogWithArrowView.getWidthInDp() >> 1);
    }

    /**
     * layoutV and layoutH are RelativeLayout rule verbs applied with TRUE. Only the left, top and
     * bottom margins are set, and the new params replace whatever the dialog had before.
     */
    final void setArrowPosition(int layoutV, int layoutH, int left, int top, int bottom) {
        if (this.guideDialog == null) {
            return;
        }
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowLayoutParams.addRule(layoutV, RelativeLayout.TRUE);
        arrowLayoutParams.addRule(layoutH, RelativeLayout.TRUE);
        arrowLayoutParams.setMargins(left, top, 0, bottom);
        this.guideDialog.setLayoutParams(arrowLayoutParams);
    }

    static void setViewSize(View v, int height, int width) {
        if (v == null) {
            return;
        }
        // The cast expects the view to sit in a LinearLayout. The params are changed in place, so
        // requestLayout is what makes the new height and width take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(width, height);
            v.setLayoutParams(layoutParams);
        }
        layoutParams.height = height;
        layoutParams.width = width;
        v.requestLayout();
    }

    final void startArrowAnimation() {
        if (this.guideDialog == null) {
            return;
        }
        // Scales from 0 to full size on both axes around a pivot at the dialog's horizontal center
        // and top edge (type 1 is RELATIVE_TO_SELF), playing once over 400 ms and keeping the
        // final state.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.0f);
        anim.setDuration(400);
        anim.setFillAfter(true);
        anim.setRepeatCount(0);
        this.guideDialog.startAnimation(anim);
    }

    static boolean shouldShowTabGuide() {
        // True only when the current organization has a custom tab and the tab step has not yet
        // been recorded as shown.
        return RealmInterface.getInstance().isCustomTabEnabled(RealmInterface.getInstance().getCurrentOrgId())
                && !PreferenceUtils.getBoolean("pref_key_has_show_exclusive_dock_view_guide", false);
    }
}
