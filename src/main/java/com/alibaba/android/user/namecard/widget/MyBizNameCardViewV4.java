/*
 * Specialises the V3 name card with the v4 layout. It restyles the moments section and its divider
 * according to page-version switches, and it keeps a remembered visibility that settings can later
 * override. It binds the main organisation as plain text, stores that employee record, and lets
 * addOrgIdentityTags append a "standard organisation" tag that opens a web page.
 * addOrgIdentityTags reads orgEmployee, so it only sees the organisation set by a bindOrgInfo call
 * that ran before it. On the user's own card with no status, it shows an empty prompt that opens
 * the status editor.
 */
package com.alibaba.android.user.namecard.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.OrgIdentityIconModel;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.orgauth.AutoLineLayout;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.settings.utils.SettingsUtils;
import com.alibaba.android.user.widget.certification.CertificationStyle;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import java.util.List;

import unnamed.ActivityUtils;
import unnamed.AvatarNavigator;
import unnamed.CollectionUtils;
import unnamed.ContactSwitches;
import unnamed.MyNameCardCertificationStyle;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;
import unnamed.ViewVisibilityUtils;

public class MyBizNameCardViewV4 extends MyBizNameCardViewV3 {
    /**
     * Set by bindOrgInfo, and read both when the tags are added and again when the tag is tapped.
     */
    private OrgEmployeeExtensionObject orgEmployee = null;

    public MyBizNameCardViewV4(Context context) {
        super(context);
    }

    public MyBizNameCardViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBizNameCardViewV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.layout_my_name_card_v4;
    }

    /**
     * Records whether the moments section was visible after initMomentsCard applied the switches
     * and realm config. updateMomentsDividerVisibility restores the section only when this is
     * true.
     */
    private boolean momentsVisible;

    @Override
    public final void initMomentsCard() {
        // The V3 step may already hide the card under realm config, but the branches below set it
        // VISIBLE again. That is why the realm check is repeated after them.
        super.initMomentsCard();
        TextView tvTitle = (TextView) findViewById(ResourceIds.id.moment_title);
        View divider = findViewById(ResourceIds.id.fl_kankan_moments_divider);
        // V4 style: 17 dp title in the level-2 colour, a hard divider line, and 8 dp vertical plus
        // 16 dp horizontal margins.
        if (ContactSwitches.newMinePageV4Enabled()) {
            findViewById(ResourceIds.id.fl_kankan_moments).setVisibility(VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvTitle.setTextColor(ResourceUtils.getColor(ResourceIds.color.ui_common_level2_base_color));
            divider.setVisibility(VISIBLE);
            divider.setBackgroundColor(ResourceUtils.getColor(ResourceIds.color.ui_common_line_hard_color));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
            layoutParams.topMargin = ActivityUtils.dp2px(getContext(), 8);
            layoutParams.bottomMargin = ActivityUtils.dp2px(getContext(), 8);
            layoutParams.leftMargin = ActivityUtils.dp2px(getContext(), 16);
            layoutParams.rightMargin = ActivityUtils.dp2px(getContext(), 16);
            divider.setLayoutParams(layoutParams);

            // This switch hides the section and divider even when the V4 style applies.
            if (ContactSwitches.newMinePageV2OldEnabled()) {
                findViewById(ResourceIds.id.fl_kankan_moments).setVisibility(GONE);
                divider.setVisibility(GONE);
            }
        } else {
            // Older style: 14 dp title in the level-1 colour, a light divider, and no vertical
            // margin.
            findViewById(ResourceIds.id.fl_kankan_moments).setVisibility(VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvTitle.setTextColor(ResourceUtils.getColor(ResourceIds.color.ui_common_level1_base_color));
            divider.setVisibility(VISIBLE);
            divider.setBackgroundColor(ResourceUtils.getColor(ResourceIds.color.ui_common_line_light_color));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
            layoutParams.topMargin = ActivityUtils.dp2px(getContext(), 0);
            layoutParams.bottomMargin = ActivityUtils.dp2px(getContext(), 0);
            layoutParams.leftMargin = ActivityUtils.dp2px(getContext(), 16);
            layoutParams.rightMargin = ActivityUtils.dp2px(getContext(), 16);
            divider.setLayoutParams(layoutParams);
        }
        // The realm check must come after the styling, which sets VISIBLE unconditionally.
        View view = findViewById(ResourceIds.id.fl_kankan_moments);
        // moments entry switched off by realm config
        if (RealmInterface.getInstance().getInt("dong_tai", 0) == 1) {
            view.setVisibility(View.GONE);
            divider.setVisibility(GONE);
        }
        // The visibility is captured after every rule above, so later refreshes never show a
        // section that these rules hid.
        momentsVisible = (view.getVisibility() == View.VISIBLE);
        updateMomentsDividerVisibility();

    }

    /**
     * Public entry point for re-applying the settings rule after the hidden-moments setting
     * changes, without re-running the styling.
     */
    public final void refreshMomentsVisibility() {
        updateMomentsDividerVisibility();
    }

    private void updateMomentsDividerVisibility() {
        // When this switch is on, the settings rule is ignored and visibility stays as
        // initMomentsCard left it.
        if (ContactSwitches.disableKankanMomentsParentControl()) {
            return;
        }
        // Settings-hidden wins over everything. Otherwise the section is restored only if it was
        // visible at init; if not, nothing is changed.
        if (SettingsUtils.isMomentsHidden()) {
            findViewById(ResourceIds.id.fl_kankan_moments).setVisibility(View.GONE);
            findViewById(ResourceIds.id.fl_kankan_moments_divider).setVisibility(GONE);
        } else if (momentsVisible) {
            findViewById(ResourceIds.id.fl_kankan_moments).setVisibility(VISIBLE);
            findViewById(ResourceIds.id.fl_kankan_moments_divider).setVisibility(VISIBLE);
        }
    }

    @Override
    protected final void setOrgNameLink(String orgName, String corpId, boolean showLink, boolean showLinkIcon) {
        if (!TextUtils.isEmpty(orgName)) {
            orgNameView.setText(orgName);
            ViewVisibilityUtils.setVisibility(orgNameView, View.VISIBLE);
            ViewVisibilityUtils.setVisibility(orgNameSideView, View.VISIBLE);
            if (showLink) {
                orgNameView.setTextColor(ResourceUtils.getColor(ResourceIds.color.ui_common_link_color));
                orgNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The click handler reads the corpId given to this call. An empty corpId
                        // makes the tap do nothing.
                        if (!TextUtils.isEmpty(corpId)) {
                            String url = String.format("https://h5.service.example/customer-service/link-service.html?source=profile&corpId=%s#/sw-org-home", corpId);
                            WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                        }
                    }
                });
            } else {
                // A plain name resets the colour and removes any earlier link listener, so a
                // previous link binding does not stay clickable.
                orgNameView.setTextColor(ResourceUtils.getColor(ResourceIds.color.ui_common_level2_base_color));
                orgNameView.setOnClickListener(null);
            }
        } else {
            // An empty or null name hides both views.
            ViewVisibilityUtils.setVisibility(orgNameView, View.GONE);
            ViewVisibilityUtils.setVisibility(orgNameSideView, View.GONE);
        }
    }

    @Override
    protected final void updatePersonStatus(boolean isSelf, PersonStatusObject status) {
        super.updatePersonStatus(isSelf, status);

        View emptyContainer = findViewById(ResourceIds.id.ll_bottom_empty_container);
        View container = findViewById(ResourceIds.id.ll_bottom_container);
        // Another user's card, or a non-empty status, shows the normal container. Only the user's
        // own card without a status shows the empty prompt.
        if (!isSelf || (status != null && !TextUtils.isEmpty(status.status))) {
            ViewVisibilityUtils.setVisibility(emptyContainer, View.GONE);
            ViewVisibilityUtils.setVisibility(container, View.VISIBLE);
        } else {
            ViewVisibilityUtils.setVisibility(emptyContainer, View.VISIBLE);
            ViewVisibilityUtils.setVisibility(container, View.GONE);
            emptyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The editor needs an Activity, so the tap does nothing when the view sits in
                    // another kind of context.
                    if (getContext() instanceof Activity) {
                        AvatarNavigator.openPersonStatusEditor((Activity) getContext());
                    }
                }
            });
        }
    }

    @Override
    public final void bindOrgInfo(UserProfileExtensionObject profile) {
        // The empty default means a profile without a main employee still ends up hiding the name.
        String orgName = "";
        if (profile != null && !CollectionUtils.isEmpty(profile.orgEmployees)) {
            AuthOrgObject authOrg = new AuthOrgObject();
            OrgInfoObject orgInfo = null;
            // The main organisation employee is chosen by UserUtils, with the default-org filter
            // depending on a switch.
            OrgEmployeeExtensionObject mainEmp = UserUtils.getMainOrgEmployee(profile, true, ContactSwitches.contactDefaultOrgFilterEnabled());
            orgEmployee = mainEmp;
            if (mainEmp != null) {
                orgName = mainEmp.orgName;
                orgInfo = mainEmp.orgDetail;
            }
            // This always passes a null corpId and showLink false, so here the name is plain text.
            setOrgNameLink(orgName, null, false, false);
            // Without org details, an empty AuthOrgObject is still passed to setOrgAuthView.
            if (orgInfo != null) {
                authOrg.authLevel = orgInfo.authLevel;
                authOrg.originalOrgId = orgInfo.orgId;
            }
            setOrgAuthView(authOrg);
        } else {
            // Clearing the field stops a stale organisation from adding the standard tag or
            // driving its link.
            orgEmployee = null;
            setOrgNameLink("", null, false, false);
            setOrgAuthView(null);
        }
    }

    @Override
    protected final void addOrgIdentityTags(List<OrgIdentityIconModel> dataList) {
        // The base tags are added first, so the standard tag always ends up after them in the
        // container.
        super.addOrgIdentityTags(dataList);
        if (orgEmployee != null
                && UserUtils.isStandardOrg(orgEmployee)
                && !UserUtils.isSpecialOrg(orgEmployee.orgId)
                && ContactSwitches.dingStandardTagEnabled()) {
            AutoLineLayout mOrgInfoContainerAdd = (AutoLineLayout) findViewById(ResourceIds.id.ll_biz_car_org_info_container);
            RoundTagView ord = new RoundTagView(getContext());
            ord.setText(ResourceUtils.getString(ResourceIds.string.dt_contact_org_standard));
            ord.setIconVisible(false);
            ord.setBackgroundResource(ResourceIds.drawable.bg_corner_round_tag_line_bg);
            ord.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The field is checked again at tap time because a later bind may have changed
                    // or cleared it.
                    if (orgEmployee != null && orgEmployee.orgDetail != null && !TextUtils.isEmpty(orgEmployee.orgDetail.corpId)) {
                        String url = String.format("https://n.portal.example/app/web-pro/mobile_organizationDiagnosis/index.html?channel=Diag_appmobile_mymain&corpId=%s", orgEmployee.orgDetail.corpId);
                        WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                    }
                }
            });
            mOrgInfoContainerAdd.addView(ord);
        }
    }

    @Override
    protected CertificationStyle getCertificationStyle() {
        // A new style object is returned on each call.
        return new MyNameCardCertificationStyle();
    }
}
