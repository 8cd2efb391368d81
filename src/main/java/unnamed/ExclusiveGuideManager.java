/*
 * Implements the realm guide interface: it decides whether an onboarding overlay is due and shows
 * it over a host view. isExclusiveGuideEnabled reads the realm type, screen orientation and two
 * shown-flags. showExclusiveGuide inflates the overlay layout once, reattaches it to the given
 * parent and hands it to an ExclusiveGuideHelper. The org-switch step is built here from the
 * helper's fields, and confirming it either chains into the helper's custom tab step or dismisses
 * the overlay. The setters only store values on the helper, so the highlight location has to be
 * set before showExclusiveGuide to affect the layout.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.widgets.views.ads.DialogWithArrowView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.interfaces.IRealmGuideManager;

public final class ExclusiveGuideManager implements IRealmGuideManager {
    /**
     * A single helper per manager keeps the dialog and highlight values across repeated show
     * calls.
     */
    private ExclusiveGuideHelper guideHelper = new ExclusiveGuideHelper();
    /**
     * Inflated lazily on the first show and reused afterwards.
     */
    private RelativeLayout guideView;

    @Override
    public final boolean isExclusiveGuideEnabled(Activity activity) {
        if (!RealmInterface.getInstance().isExclusiveRealm()) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so the guide is considered
        // only in other orientations; a null configuration also disables it.
        if (configuration == null || configuration.orientation == 2) {
            return false;
        }
        // Let O be the org-switch shown flag and T the tab shown flag. If O is false the result is
        // true. If O is true and the current org has a custom tab, the result is !T; with no
        // custom tab it is false. For example, O true, custom tab on and T false gives true, so
        // the tab step can still run.
        if (!PreferenceUtils.getBoolean("pref_key_has_show_exclusive_org_switch_guide", false)
                || RealmInterface.getInstance().isCustomTabEnabled(RealmInterface.getInstance().getCurrentOrgId())) {
            return !PreferenceUtils.getBoolean("pref_key_has_show_exclusive_org_switch_guide", false)
                    || !PreferenceUtils.getBoolean("pref_key_has_show_exclusive_dock_view_guide", false);
        }
        return false;
    }

    @Override
    public final void setOrgSwitchGuideHighLightLocationParams(int x, int y) {
        ExclusiveGuideHelper exclusiveGuideHelper = this.guideHelper;
        exclusiveGuideHelper.highlightX = x;
        exclusiveGuideHelper.highlightY = y;
    }

    @Override
    public final void setOrgSwitchGuideClickListener(View.OnClickListener clickListener) {
        this.guideHelper.orgSwitchClickListener = clickListener;
    }

    @Override
    public final void showExclusiveGuide(Activity activity, ViewGroup parentView) {
        if (this.guideView == null) {
            // attachToRoot is false, so the layout is added explicitly below after being detached
            // from any earlier parent; this keeps a reused view from having two parents.
            this.guideView = (RelativeLayout) LayoutInflater.from(parentView.getContext()).inflate(DockResources.layout.home_session_exclusive_layout, parentView, false);
        }
        ViewGroup viewGroup = (ViewGroup) this.guideView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.guideView);
        }
        if (parentView != null && parentView.indexOfChild(this.guideView) < 0) {
            parentView.addView(this.guideView);
        }
        final ExclusiveGuideHelper helper = this.guideHelper;
        RelativeLayout layout = this.guideView;
        // Proceeds only for a live activity and a layout that is not currently shown.
        if (activity != null && layout != null && !layout.isShown() && ActivityUtils2.isActivityAlive(activity)) {
            try {
                // The org-switch step comes first; the tab step runs directly only after the
                // org-switch step has been recorded.
                if (!PreferenceUtils.getBoolean("pref_key_has_show_exclusive_org_switch_guide", false)) {
                    helper.bindViews(activity, layout);
                    if (helper.activity != null && helper.guideContainer != null) {
                        if (!(helper.customTabView == null || helper.orgSwitchView == null)) {
                            helper.customTabView.setVisibility(View.GONE);
                            helper.orgSwitchView.setVisibility(View.VISIBLE);
                        }
                        // setViewSize takes height before width. The top spacer gets highlightX as
                        // its height at full width, and the highlight view gets highlightY as its
                        // width at full height.
                        ExclusiveGuideHelper.setViewSize(helper.orgSwitchTopView, helper.highlightX, ViewGroup.LayoutParams.MATCH_PARENT);
                        ExclusiveGuideHelper.setViewSize(helper.orgSwitchHighlightView, ViewGroup.LayoutParams.MATCH_PARENT, helper.highlightY);
                        if (helper.guideDialog != null) {
                            helper.guideDialog.setBanner(DockResources.drawable.guide_org_switch);
                            helper.guideDialog.setTitle(helper.activity.getString(DockResources.string.dt_exclusive_tutorial_title));
                            helper.guideDialog.setDesc(helper.activity.getString(DockResources.string.dt_exclusive_tutorial_head_text));
                            helper.guideDialog.setOkButtonText(helper.activity.getString(DockResources.string.dt_got_it));
                            helper.guideDialog.setOkButtOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // When the tab step applies, showTabGuide reconfigures the
                                    // same container and dialog and installs its own dismiss
                                    // listener; the host's listener then receives the click.
                                    if (ExclusiveGuideHelper.shouldShowTabGuide()) {
                                        helper.showTabGuide();
                                        if (helper.orgSwitchClickListener != null) {
                                            helper.orgSwitchClickListener.onClick(v);
                                            return;
                                        }
                                        return;
                                    }
                                    // Otherwise the overlay is torn down the same way as in the
                                    // tab step's dismiss handler.
                                    ViewGroup mGuideLayout = helper.guideContainer;
                                    if (mGuideLayout != null) {
                                        helper.guideDialog.setVisibility(View.GONE);
                                        int count = mGuideLayout.getChildCount();
                                        if (count > 0) {
                                            mGuideLayout.removeViewAt(count - 1);
                                        }
                                        mGuideLayout.setVisibility(View.GONE);
                                        ViewParent mParent = mGuideLayout.getParent();
                                        if (mParent instanceof ViewGroup) {
                                            ((ViewGroup) mParent).removeView(mGuideLayout);
                                        }
                                        if (CustomThemeManager.getInstance().currentTheme != null) {
                                            CustomThemeManager.getInstance().clearThemeMem();
                                        }
                                    }
                                }
                            });
                        }
                        helper.showArrow(DialogWithArrowView.ArrowOrientation.UP);
                        // Arrow x in pixels is 80 dp plus half of highlightY minus half the dialog
                        // width (converted from dp), floored at 0. For example, with 80 dp = 160
                        // px, highlightY = 200 and a half width of 300 px, 160 + 100 - 300 = -40
                        // becomes 0.
                        int arrowPositionX = (ActivityUtils2.dp2px(helper.activity, 80.0f) + (helper.highlightY / 2)) - ActivityUtils2.dp2px(helper.activity, DialogWithArrowView.getWidthInDp() / 2);
                        if (arrowPositionX < 0) {
                            arrowPositionX = 0;
                        }
                        // Rules 9 and 10 are ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP, so the dialog
                        // hangs from the top-left with the computed left margin and a 68 dp top
                        // margin under its upward arrow.
                        helper.setArrowPosition(9, 10, arrowPositionX, ActivityUtils2.dp2px(helper.activity, 68.0f), 0);
                        helper.startArrowAnimation();
                        // Set only after the dialog is configured, so the org-switch step is not
                        // offered again.
                        PreferenceUtils.putBoolean("pref_key_has_show_exclusive_org_switch_guide", true);
                        return;
                    }
                    return;
                } else if (ExclusiveGuideHelper.shouldShowTabGuide()) {
                    helper.bindViews(activity, layout);
                    helper.showTabGuide();
                    return;
                } else {
                    return;
                }
            } catch (Throwable e) {
                // Any failure while binding or configuring views, such as a failed cast, is logged
                // under the realm module instead of reaching the caller.
                AppLogger.log("realm", "exclusive_guide_manager", StringUtils2.concat("exclusive_guide_exception:", e.getMessage()));
            }
        }
    }
}
