/*
 * Renders the organization header row in a contact list: bindViews looks up the child views once,
 * and bindData fills them from an OrgInfoModel each time the row is bound. The layout and its set
 * of views depend on ContactSwitches.newContactPageV2Enabled, which getLayoutId, bindViews and
 * bindData each check, so all three must see the same switch value. bindData creates a new click
 * listener for each badge and entry, each holding this holder and the model. The expand toggle
 * writes back to that model and reports to expandListener. The last bound model stays in orgInfo
 * for the row click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.android.user.contact.homepage.v3.OrgInfoNodeExpandListener;
import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.DingIndexData;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.widget.IconFontSpan;
import com.alibaba.android.user.widget.certification.OrgCertificationView;
import com.alibaba.doraemon.navigator.IntentRewriter;

public final class OrgTitleViewHolder extends ContactBaseViewHolder {
    private AvatarImageView avatarView;
    private TextView titleView;
    private TextView operationTipView;
    private AdsView reddotView;
    private View rootView;
    private OrgCertificationView certificationView;
    private RoundTagView dingScoreContainer;
    private IconFontTextView defaultOrgIcon;
    private RoundTagView exclusiveContainer;
    private RoundTagView proContainer;
    private RoundTagView standardContainer;
    private RoundTagView ecologicalContainer;
    private View deptToggleView;
    private IconFontTextView deptToggleText;
    /**
     * Looked up only when the V2 switch is on; otherwise they stay null and bindData's V2 branch
     * skips the entries that need them.
     */
    private View inviteTipLayout, manageTipLayout;
    /**
     * Taken from the item view in the constructor and used by the listeners to open pages; it
     * stays null if the holder was built with a null view.
     */
    Context context;
    /**
     * Last bound model, read by the row click listener when tapped, not when bound.
     */
    private OrgInfoModel orgInfo;
    /**
     * Per-org rules that hide the certification and pro badges.
     */
    private OrgPermissionChecker orgHelper = OrgPermissionChecker.getInstance();
    /**
     * Set by the owner; ExpandToggleClickListener calls it with the adapter position, and with
     * null a toggle only flips the model flag.
     */
    public OrgInfoNodeExpandListener expandListener;

    /**
     * Must agree with the switch checks in bindViews and bindData, since the V2-only views are
     * looked up and styled only when the switch is on.
     */
    public static int getLayoutId() {
        return ContactSwitches.newContactPageV2Enabled() ? ResourceIds4.layout.fragment_contact_item_org_title_v3 : ResourceIds4.layout.fragment_contact_item_org_title_v2;
    }

    public OrgTitleViewHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            context = itemView.getContext();
        }
    }

    @Override
    public final void bindViews(View itemView) {
        // A null itemView leaves every view field null, and bindData then returns at once because
        // rootView is null.
        if (itemView != null) {
            avatarView = (AvatarImageView) itemView.findViewById(ResourceIds4.id.iv_avatar);
            titleView = (TextView) itemView.findViewById(ResourceIds4.id.tv_title);
            operationTipView = (TextView) itemView.findViewById(ResourceIds4.id.tv_operation_tip);
            reddotView = (AdsView) itemView.findViewById(ResourceIds4.id.tv_operation_reddot);
            rootView = itemView.findViewById(ResourceIds4.id.root_view);
            certificationView = (OrgCertificationView) itemView.findViewById(ResourceIds4.id.iv_certification);
            dingScoreContainer = (RoundTagView) itemView.findViewById(ResourceIds4.id.ll_ding_score_container);
            defaultOrgIcon = (IconFontTextView) itemView.findViewById(ResourceIds4.id.default_org_icon_v2);
            exclusiveContainer = (RoundTagView) itemView.findViewById(ResourceIds4.id.ll_ding_exclusive_container);
            proContainer = (RoundTagView) itemView.findViewById(ResourceIds4.id.ll_ding_pro_container);
            standardContainer = (RoundTagView) itemView.findViewById(ResourceIds4.id.ll_ding_standard_container);
            ecologicalContainer = (RoundTagView) itemView.findViewById(ResourceIds4.id.ll_ding_ecological_org_container);
            // The V2 styling is applied once here: the toggle starts with the unfold arrow and the
            // badges get line backgrounds, while bindData later changes only the toggle's text.
            if (ContactSwitches.newContactPageV2Enabled()) {
                inviteTipLayout = itemView.findViewById(ResourceIds4.id.layout_operation_tip_invite);
                manageTipLayout = itemView.findViewById(ResourceIds4.id.layout_operation_tip_manager);
                deptToggleView = itemView.findViewById(ResourceIds4.id.view_org_dept_toggle);
                deptToggleText = (IconFontTextView) itemView.findViewById(ResourceIds4.id.tv_org_dept_toggle);
                deptToggleText.setText(ResourceUtils4.getString(ResourceIds4.string.XDS_arrow_unfold_txl));
                deptToggleText.setTextColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_level4_base_color));
                certificationView.setStyle(new OrgCertificationStyle());
                dingScoreContainer.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg);
                exclusiveContainer.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg);
                proContainer.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg);
                standardContainer.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg);
                standardContainer.setIconVisible(false);
                ecologicalContainer.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg);
            }
            // The row click reads orgInfo when tapped, so it opens the profile for whichever model
            // was bound last; before any bind, or without an org object, a tap does nothing.
            if (ContactSwitches.exitOrgOptimizationEnabled()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orgInfo != null && orgInfo.orgObject != null) {
                            // The org object and a source marker are passed to the profile page as
                            // intent extras.
                            TrackerManager.navigateFrom(context).to("https://qr.corp.example/user/organization_profile.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(Intent intent) {
                                    intent.putExtra("employee_info", orgInfo.orgObject);
                                    intent.putExtra("intent_key_org_profile_source", "org_profile_source_from_contact");
                                    return intent;
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void bindData(Object model) {
        // Any argument that is not an OrgInfoModel fails the cast. A null model or an unbound
        // holder returns before orgInfo or any view changes.
        OrgInfoModel orgInfoModel = (OrgInfoModel) model;
        if (orgInfoModel == null || rootView == null) {
            return;
        }
        orgInfo = orgInfoModel;
        // With an empty or null name the title view is not updated on this bind.
        if (!TextUtils.isEmpty(orgInfoModel.orgName)) {
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            String orgName = orgInfoModel.orgName;
            titleBuilder.append(orgName);
            // The encrypt glyph string gets an icon-font span and a green color span over its full
            // length, so it shows as a green icon directly after the name.
            if (orgInfoModel.isEncrypt) {
                String encryptStr = context.getString(ResourceIds4.string.icon_safety_round_fill);
                SpannableString ss = new SpannableString(encryptStr);
                IconFontSpan iconFontSpan = new IconFontSpan("");
                ss.setSpan(iconFontSpan, 0, encryptStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ResourceIds4.color.ui_common_green_icon_bg_color)), 0, encryptStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleBuilder.append(ss);
            }
            if (ContactSwitches.exitOrgOptimizationEnabled()) {
                // Arrow icon after the org name, shifted down slightly to line up with the text
                titleBuilder.append(" ");
                Drawable d = ResourceUtils4.getDrawable(ResourceIds4.drawable.icon_org_right_arrow);
                // The bounds keep the drawable's size and move it down 5 pixels: a 24-pixel-tall
                // icon covers y 5 to 29 instead of 0 to 24.
                d.setBounds(0, 5, d.getIntrinsicWidth(), d.getIntrinsicHeight() + 5);
                // 4dp converted to pixels for this screen, passed as both padding values of the
                // span.
                int p = ActivityUtils2.dp2px(context, 4.0f);
                PaddedImageSpan iconSpan = new PaddedImageSpan(d, p, p);
                // The image span covers the one space character, from index 0 to 1.
                SpannableString spandyStr = new SpannableString(" ");
                spandyStr.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleBuilder.append(spandyStr);
            }
            titleView.setText(titleBuilder);
        }
        // Copied into the certification listener now, so that listener reports the values read
        // from the model at this bind.
        final int authLevel = orgInfoModel.authLevel;
        final long orgId = orgInfoModel.orgId;
        if (certificationView != null) {
            // When the badge is hidden, no new listener is set on it.
            if (orgHelper.isCertificationHidden(orgId)) {
                certificationView.setVisibility(View.GONE);
            } else {
                certificationView.setVisibility(View.VISIBLE);
                certificationView.setOnClickListener(new CertificationClickListener(this, authLevel, orgId));
                certificationView.setAuthLevel(authLevel);
            }
        }
        if (orgInfoModel != null && dingScoreContainer != null) {
            // The score badge needs all five conditions: a home-listed org, an org object, a page
            // config that allows it, score data, and an index above zero. An index of 0 hides it.
            if (orgInfoModel.isShowInHome && orgInfoModel.orgObject != null && orgInfoModel.getPageConfig().isShowDingScore() && orgInfoModel.scoreDataObject != null && orgInfoModel.scoreDataObject.getDingIndex() > 0) {
                DingIndexData data = orgInfoModel.scoreDataObject;
                // The label is the localized title, a colon and a space, then the index; an index
                // of 87 gives the title followed by ": 87".
                String text = StringUtils2.concat(new String[]{context.getString(ResourceIds4.string.dt_org_ding_index), ": ", String.valueOf(data.getDingIndex())});
                dingScoreContainer.setText(text);
                dingScoreContainer.setOnClickListener(new DingScoreClickListener(this, orgInfoModel));
                dingScoreContainer.setVisibility(View.VISIBLE);
            } else {
                dingScoreContainer.setVisibility(View.GONE);
            }
        }
        String orgLogo = orgInfoModel.orgLogo;
        if (avatarView != null && defaultOrgIcon != null) {
            // A logo string shows the avatar and hides the fallback glyph; an empty or null logo
            // hides the avatar and shows the glyph.
            if (!TextUtils.isEmpty(orgLogo)) {
                ViewVisibilityUtils.setVisibility(defaultOrgIcon, View.GONE);
                ViewVisibilityUtils.setVisibility(avatarView, View.VISIBLE);
                loadAvatar(avatarView, orgLogo);
            } else {
                ContactSwitches.isAlwaysEnabled();
                ViewVisibilityUtils.setVisibility(defaultOrgIcon, View.VISIBLE);
                ViewVisibilityUtils.setVisibility(avatarView, View.GONE);
                defaultOrgIcon.setText(context.getString(ResourceIds4.string.icon_org_fill));
            }
        }
        if (exclusiveContainer != null) {
            boolean showExclusive = false;
            if (orgInfoModel != null) {
                // Visibility comes only from the page config's rule for this org id.
                showExclusive = orgInfoModel.getPageConfig().isShowEnterpriseTag(orgInfoModel.orgId);
            }
            ViewVisibilityUtils.setVisibility(exclusiveContainer, showExclusive ? View.VISIBLE : View.GONE);
            // The exclusive label text is set only under the standard-tag switch; otherwise the
            // layout's own text stays.
            if (ContactSwitches.dingStandardTagEnabled()) {
                exclusiveContainer.setText(ResourceUtils4.getString(ResourceIds4.string.dt_contact_org_exclusive));
            }
        }
        if (proContainer != null) {
            boolean showPro = false;
            if (orgInfoModel != null) {
                showPro = orgInfoModel.isDingPro;
            }
            // The per-org hide rule overrides isDingPro. The pro listener is attached whether or
            // not the badge is shown.
            if (orgHelper.isProTagHidden(orgInfoModel != null ? orgInfoModel.orgId : 0L)) {
                showPro = false;
            }
            ViewVisibilityUtils.setVisibility(proContainer, showPro ? View.VISIBLE : View.GONE);
            proContainer.setOnClickListener(new DingProClickListener(this, orgInfoModel));
        }
        // With the standard-tag switch off this badge is not touched on bind, so the layout
        // decides its visibility. When on, tapping it opens the diagnosis page.
        if (standardContainer != null && ContactSwitches.dingStandardTagEnabled()) {
            boolean showStandard = orgInfoModel != null && orgInfoModel.isDingStandard && !UserUtils.isStandardTagHidden(orgInfoModel.orgId);
            ViewVisibilityUtils.setVisibility(standardContainer, showStandard ? View.VISIBLE : View.GONE);
            standardContainer.setOnClickListener(new DiagnosisClickListener(this, orgInfoModel));
        }
        // This tag only shows or hides; no click listener is set on it.
        if (ContactSwitches.ecologicalOrgTagEnabled() && ecologicalContainer != null) {
            boolean showEcological = orgInfoModel != null && orgInfoModel.isEcologicalOrg;
            ViewVisibilityUtils.setVisibility(ecologicalContainer, showEcological ? View.VISIBLE : View.GONE);
        }
        // The org name becomes the row's accessibility description.
        rootView.setContentDescription(orgInfoModel.orgName);
        // The V2 and older layouts use different views for the operation entry, so the two
        // branches do not overlap, and each returns when its work is done.
        if (ContactSwitches.newContactPageV2Enabled()) {
            if (inviteTipLayout != null && manageTipLayout != null && reddotView != null && orgInfoModel != null) {
                // All three views are hidden first so a reused row does not keep an entry from an
                // earlier bind. At most one entry is then shown, and manage wins over invite when
                // both are allowed.
                reddotView.setVisibility(View.GONE);
                inviteTipLayout.setVisibility(View.GONE);
                manageTipLayout.setVisibility(View.GONE);
                if (orgInfoModel.getPageConfig().isShowOpearationEntry()) {
                    if (orgInfoModel.canManage()) {
                        inviteTipLayout.setVisibility(View.GONE);
                        manageTipLayout.setVisibility(View.VISIBLE);
                        // A positive count shows a numeric badge, so 3 unread shows "3"; zero or
                        // less leaves the badge hidden.
                        int unreadCount = orgInfoModel.getManageUnread();
                        if (unreadCount > 0) {
                            AdsData adsData = new AdsData();
                            adsData.styleType = AdsStyleType.STYLE_NUM.getValue();
                            adsData.number = unreadCount;
                            reddotView.showAds(adsData);
                        } else {
                            reddotView.setVisibility(View.GONE);
                        }
                        manageTipLayout.setOnClickListener(new ManageEntryClickListener(this, orgInfoModel));
                    } else if (orgInfoModel.canInvite() && orgInfoModel.getPageConfig().isShowOrgInvite(orgInfoModel.orgId)) {
                        inviteTipLayout.setVisibility(View.VISIBLE);
                        manageTipLayout.setVisibility(View.GONE);
                        reddotView.setVisibility(View.GONE);
                        inviteTipLayout.setOnClickListener(new InviteEntryClickListener(this, orgInfoModel));
                    }
                }
            }
            // The home org has no toggle and gets 16dp on both sides. Other orgs show the toggle,
            // with 0dp on the left and 16dp on the right. Both use 12dp at the top and 8dp at the
            // bottom.
            if (orgInfoModel.isShowInHome) {
                if (deptToggleView != null) {
                    deptToggleView.setVisibility(View.GONE);
                }
                if (rootView != null) {
                    int p = ActivityUtils2.dp2px(context, 16.0f);
                    int tp = ActivityUtils2.dp2px(context, 12.0f);
                    int bp = ActivityUtils2.dp2px(context, 8.0f);
                    rootView.setPadding(p, tp, p, bp);
                }
            } else {
                if (deptToggleView != null) {
                    deptToggleView.setVisibility(View.VISIBLE);
                    // The arrow follows orgHasExpanded, which ExpandToggleClickListener flips on
                    // each tap.
                    if (orgInfoModel.orgHasExpanded) {
                        deptToggleText.setText(ResourceUtils4.getString(ResourceIds4.string.XDS_arrow_unfold_txl));
                    } else {
                        deptToggleText.setText(ResourceUtils4.getString(ResourceIds4.string.XDS_arrow_fold_txl));
                    }
                    deptToggleView.setOnClickListener(new ExpandToggleClickListener(this, orgInfoModel));
                }
                if (rootView != null) {
                    int p = ActivityUtils2.dp2px(context, 0.0f);
                    int tp = ActivityUtils2.dp2px(context, 12.0f);
                    int rp = ActivityUtils2.dp2px(context, 16.0f);
                    int bp = ActivityUtils2.dp2px(context, 8.0f);
                    rootView.setPadding(p, tp, rp, bp);
                }
            }
            return;
        } else {
            // In the older layout one text view serves as either the manage entry or the share
            // entry, and its text is switched to match.
            if (operationTipView != null && reddotView != null && orgInfoModel != null) {
                operationTipView.setVisibility(View.GONE);
                reddotView.setVisibility(View.GONE);
                // If the page config hides the entry, or neither rule matches, the text view and
                // badge stay hidden from the reset above.
                if (orgInfoModel.getPageConfig().isShowOpearationEntry()) {
                    if (orgInfoModel.canManage()) {
                        operationTipView.setVisibility(View.VISIBLE);
                        operationTipView.setText(context.getString(ResourceIds4.string.dt_contacts_menu_manage));
                        int unreadCount = orgInfoModel.getManageUnread();
                        // A positive count shows a numeric badge, so 5 unread shows "5"; zero or
                        // less leaves the badge hidden.
                        if (unreadCount > 0) {
                            AdsData adsData = new AdsData();
                            adsData.styleType = AdsStyleType.STYLE_NUM.getValue();
                            adsData.number = unreadCount;
                            reddotView.showAds(adsData);
                        } else {
                            reddotView.setVisibility(View.GONE);
                        }
                        operationTipView.setOnClickListener(new ManageTextClickListener(this, orgInfoModel));
                        return;
                    } else if (orgInfoModel.canInvite() && orgInfoModel.getPageConfig().isShowOrgInvite(orgInfoModel.orgId)) {
                        operationTipView.setVisibility(View.VISIBLE);
                        operationTipView.setText(context.getString(ResourceIds4.string.home_menu_share));
                        reddotView.setVisibility(View.GONE);
                        operationTipView.setOnClickListener(new InviteTextClickListener(this, orgInfoModel));
                        return;
                    }
                }
            }
        }
    }
}
