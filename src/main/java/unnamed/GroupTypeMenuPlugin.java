/*
 * Builds the group-type row of conversation settings. It shows the group's type name and optional
 * prompt texts, and for users allowed to change the type, an arrow that opens a type-selection
 * page. createView inflates the row once and then runs updateEnterprisePrompts and
 * updateArrowAndClick. onStateChanged runs both again, so texts and click handling follow later
 * state. updateEnterprisePrompts picks the type label, preferring a cached name, and calls
 * showUpgradeTip to append a clickable upgrade link. isPrivateFeature is read once at construction
 * and switches both the prompt wording and the page a tap opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

// 群设置里面的群类型菜单插件
@RegisterPlugin(value = "im_conversationSetting_menu_convType_plugin", cacheType = PluginCacheType.NO_CACHE, description = "群设置里面的群类型菜单插件")
public class GroupTypeMenuPlugin extends ConversationSettingMenuPlugin {
    /**
     * Marks that isEnterpriseGroup has already computed typeEnabled; together the pair caches that
     * lookup for the life of this instance.
     */
    private boolean typeChecked;
    /**
     * Answer of the org-conversation lookup, meaningful only once typeChecked is true.
     */
    private boolean typeEnabled;
    /**
     * The view fields stay null until createView inflates the row. Both update methods return
     * early while rootView is null.
     */
    private View enterpriseSettingView;
    private TextView enterprisePromptView;
    private TextView enterprisePromptNotificationView;
    private View rightArrowView;
    private TextView groupTypeTextView;

    /**
     * 是否私域功能
     * True: 私域功能
     * False: 公域功能
     */
    private final boolean isPrivateFeature = ImGrayUtil.isGroupUpdateOptEnabled();

    @Override
    public final int getLayoutId() {
        return ChatResources.Layout.con_setting_menu_item_org_type;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final View createView() {
        // Returns the row built earlier, so views and listeners are not set up twice.
        if (rootView != null) {
            return rootView;
        }
        // When isMenuHidden(2007) is true, no row is built and null is returned.
        if (isMenuHidden(2007)) {
            return null;
        }
        inflateView(ChatResources.Layout.con_setting_menu_item_org_type);
        this.enterpriseSettingView = this.rootView.findViewById(ChatResources.Id.rl_enterprise_setting);
        this.groupTypeTextView = (TextView) this.rootView.findViewById(ChatResources.Id.tv_group_type);
        this.rightArrowView = this.rootView.findViewById(ChatResources.Id.if_right_arrow);
        // The arrow first follows the config flag, which defaults to true. updateArrowAndClick
        // below may still make it INVISIBLE for users who cannot change the type.
        if (ConfigUtils.getBoolean(AppResources5.StringRes.is_group_type_enabled, true)) {
            this.rightArrowView.setVisibility(View.VISIBLE);
        } else {
            this.rightArrowView.setVisibility(View.GONE);
        }
        this.enterprisePromptView = (TextView) this.rootView.findViewById(ChatResources.Id.tv_enterprise_prompt);
        this.enterprisePromptNotificationView = (TextView) this.rootView.findViewById(ChatResources.Id.tv_enterprise_prompt_notification);
        // Both updates need the views looked up above, so they must run after the findViewById
        // calls.
        updateEnterprisePrompts();
        updateArrowAndClick();
        return rootView;
    }

    /**
     * Computes once whether the conversation is an org conversation. Non-group chats give false
     * without any lookup, while group chats ask IMInterface with the parsed id. Every later call
     * returns the stored answer.
     */
    private boolean isEnterpriseGroup() {
        if (this.typeChecked) {
            return this.typeEnabled;
        } else {
            this.typeChecked = true;
            if (ConversationUtils.isGroupChat(this.menuContext.conversation)) {
                this.typeEnabled = IMInterface.getInstance().isOrgConversation(ConversationUtils.parseCid(this.menuContext.conversation));
            } else {
                this.typeEnabled = false;
            }
            return this.typeEnabled;
        }
    }

    @Override
    public final void onStateChanged(boolean z) {
        // The base class handles the change first; then both updates run again so the row reflects
        // the new state without being re-inflated.
        super.onStateChanged(z);
        updateEnterprisePrompts();
        updateArrowAndClick();
    }

    private void updateArrowAndClick() {
        if (this.rootView == null) {
            return;
        }
        // The user must be a group admin, checked against the current uid. Enterprise groups also
        // need an org admin. Cooperative, industry, service and fixed-type groups are excluded,
        // and the config flag must be on. Each && short-circuits, so the first failed check
        // decides the result.
        boolean isCreator = this.menuContext != null && this.menuContext.conversation != null
                && ConversationPermissions2.isGroupAdmin(this.menuContext.conversation, UserEngineInterface.getInstance().getCurrentUid());
        isCreator = isCreator && !(ConversationUtils.isEnterpriseGroup(this.menuContext.conversation) && !this.menuContext.isOrgAdmin);
        isCreator = isCreator && !ConversationUtils.isCooperativeGroup(this.menuContext.conversation);
        isCreator = isCreator && !ConversationUtils.isIndustryGroup(this.menuContext.conversation);
        isCreator = isCreator && !ConversationUtils.isServiceGroup(this.menuContext.conversation);
        isCreator = isCreator && !ConversationUtils.isGroupTypeFixed(this.menuContext.conversation);


        isCreator = isCreator && ConfigUtils.getBoolean(AppResources5.StringRes.is_group_type_enabled, true);
        // Eligible users get a visible arrow and a listener. Everyone else gets an INVISIBLE
        // arrow, which keeps its space, and any earlier listener is removed.
        if (isCreator) {
            this.rightArrowView.setVisibility(View.VISIBLE);
            this.enterpriseSettingView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    String registerAgreementUrl;
                    // The tap does nothing unless the conversation and activity exist and the
                    // conversation is not blocked.
                    if (GroupTypeMenuPlugin.this.menuContext != null && GroupTypeMenuPlugin.this.menuContext.conversation != null
                            && GroupTypeMenuPlugin.this.menuContext.activity != null
                            && !ConversationChecker.isBlocked(GroupTypeMenuPlugin.this.menuContext.conversation, null)) {

                        //兼容私域灰度功能
                        if (isPrivateFeature) {
                            registerAgreementUrl = "https://n.app.example/app/h5-scene-group-list/upgrade/index.html?dd_darkmode=true&dd_progress=false&dd_share=false&showmenu=false";
                            registerAgreementUrl = UrlUtil.addParam(registerAgreementUrl, "cid", GroupTypeMenuPlugin.this.menuContext.conversation.conversationId());
                            // Type name and prompt are read from the views at tap time, so the
                            // page receives what the latest updateEnterprisePrompts run displayed.
                            String typeName = groupTypeTextView.getText().toString();
                            registerAgreementUrl = UrlUtil.addParam(registerAgreementUrl, "typeName", typeName);
                            String typeDesc = enterprisePromptView.getText().toString();
                            registerAgreementUrl = UrlUtil.addParam(registerAgreementUrl, "labelType", String.valueOf(ConversationUtils.getLabelType(GroupTypeMenuPlugin.this.menuContext.conversation).typeValue()));
                            // An empty prompt adds no typeDesc parameter; cid, typeName and
                            // labelType are always added.
                            if (!TextUtils.isEmpty(typeDesc)) {
                                registerAgreementUrl = UrlUtil.addParam(registerAgreementUrl, "typeDesc", typeDesc);
                            }
                            registerAgreementUrl = DebugFlags.wrapUrl(registerAgreementUrl);
                            AtSelectionLauncher.launch((Context) GroupTypeMenuPlugin.this.menuContext.activity, registerAgreementUrl);

                            // Returning here skips the type-selection navigation below when
                            // isPrivateFeature is on.
                            return;
                        }

                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(GroupTypeMenuPlugin.this.menuContext.activity)
                                .to("https://qr.app.example/group_type_select.html", new IntentRewriter() {
                                    // Adds the conversation id to the navigation intent as the
                                    // "cid" extra.
                                    public final Intent onIntentRewrite(Intent intent) {
                                        intent.putExtra("cid", GroupTypeMenuPlugin.this.menuContext.conversation.conversationId());
                                        return intent;
                                    }
                                });
                    }
                }
            });
            return;
        }
        this.rightArrowView.setVisibility(View.INVISIBLE);
        this.enterpriseSettingView.setOnClickListener(null);
    }

    private void updateEnterprisePrompts() {
        if (this.rootView == null) {
            return;
        }
        // Both prompts start hidden on every run, so texts from an earlier run vanish unless a
        // branch below shows them again.
        this.enterprisePromptView.setVisibility(View.GONE);
        this.enterprisePromptNotificationView.setVisibility(View.GONE);
        boolean isCreator = ConversationPermissions2.isCreator(this.menuContext.conversation, UserEngineInterface.getInstance().getCurrentUid());
        boolean isGroupAdmin = ConversationPermissions2.isGroupAdmin(this.menuContext.conversation, UserEngineInterface.getInstance().getCurrentUid());
        String cacheEnterpriseType = GroupTypeNameCache.getInstance().getTypeName(this.menuContext.conversation);
        boolean cacheValid = false;
        // A non-empty cached type name is shown at once and stops each branch below from
        // overwriting the label.
        if (!StringUtils2.isEmpty(cacheEnterpriseType)) {
            cacheValid = true;
            groupTypeTextView.setText(cacheEnterpriseType);
        }
        //个人所属组织
        UserProfileExtensionObject ext_org = UserEngineInterface.getInstance().getUserProfileExtension();
        // hasOrg needs at least one org employee record; a null profile or an empty list gives
        // false.
        boolean hasOrg = ext_org != null && ext_org.orgEmployees != null && ext_org.orgEmployees.size() > 0;
        //是否部门群
        boolean isDeptGroup = this.menuContext.conversation != null && (this.menuContext.conversation.tag() == 2L);

        if (hasOrg && isDeptGroup) {
            // The generic prompt is shown only when the conversation is not an org conversation
            // and no cached name exists.
            if (!isEnterpriseGroup() && !cacheValid) {
                this.enterprisePromptView.setVisibility(View.VISIBLE);
                String content = ResourceUtils4.resources.getString(
                        isPrivateFeature
                                ? ChatResources.ChatStringIds.dt_group_private_feature_desc
                                : AppResources5.StringRes.conversation_enterprise_prompt_owner);
                // Admins, and anyone in a group with a deptId extension, see the base prompt;
                // other members get the member suffix appended.
                if (isGroupAdmin) {
                    this.enterprisePromptView.setText(content);
                } else {
                    if (this.menuContext.conversation != null && this.menuContext.conversation.extension("deptId") != null) {
                        this.enterprisePromptView.setText(content);
                    } else {
                        this.enterprisePromptView.setText(content + ResourceUtils4.getString(AppResources5.StringRes.conversation_enterprise_prompt_member));
                    }

                }
            }
            // Groups with a deptId extension always return inside this block. With a cached name
            // they return at once, with both prompts hidden. Dept-service, department and
            // org-created groups get their own label and hide the prompt.
            if (this.menuContext.conversation != null && this.menuContext.conversation.extension("deptId") != null) {
                if (cacheValid) {
                    return;
                }
                if (ConversationUtils.isDeptServiceGroup(this.menuContext.conversation)) {
                    groupTypeTextView.setText(AppResources5.StringRes.dt_im_group_type_dept_service);
                    this.enterprisePromptView.setVisibility(View.GONE);
                    return;
                } else if (ConversationUtils.isDepartmentGroup(this.menuContext.conversation)) {
                    groupTypeTextView.setText(AppResources5.StringRes.dt_contact_eneterprise_list_depart_group);
                    this.enterprisePromptView.setVisibility(View.GONE);
                    return;
                } else if (ConversationUtils.isOrgCreatedGroup(this.menuContext.conversation)) {
                    groupTypeTextView.setText(AppResources5.StringRes.and_create_org_group_title);
                    this.enterprisePromptView.setVisibility(View.GONE);
                    return;
                } else {
                    // Any other dept group gets the generic dept label and goes on to the
                    // notification text below.
                    groupTypeTextView.setText(AppResources5.StringRes.conversation_enterprise_dept_tips);
                }

                String deptName = this.menuContext.conversation.extension("deptName");
                boolean isAutoAdd = false;
                try {
                    // isAutoAdd is true only when the autoAddSwitch extension equals "1"; a
                    // missing value gives false.
                    isAutoAdd = "1".equals(this.menuContext.conversation.extension("autoAddSwitch"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The notification names the department. Creators and admins see the plain text,
                // and other members get the member suffix. Example: with autoAddSwitch "1", a
                // plain member sees the auto-add notification plus the member suffix.
                this.enterprisePromptNotificationView.setVisibility(View.VISIBLE);
                if (isAutoAdd) {
                    if (ConversationPermissions2.isGroupAdmin(this.menuContext.conversation, UserEngineInterface.getInstance().getCurrentUid()) || isCreator) {
                        this.enterprisePromptNotificationView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.conversation_enterprise_auto_add_notification, deptName));
                    } else {
                        this.enterprisePromptNotificationView.setText(
                                ResourceUtils4.resources.getString(AppResources5.StringRes.conversation_enterprise_auto_add_notification, deptName) +
                                        ResourceUtils4.getString(AppResources5.StringRes.conversation_enterprise_dept_prompt_member)
                        );
                    }
                } else if (ConversationPermissions2.isGroupAdmin(this.menuContext.conversation, UserEngineInterface.getInstance().getCurrentUid()) || isCreator) {
                    this.enterprisePromptNotificationView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.conversation_enterprise_notification, deptName));
                } else {
                    this.enterprisePromptNotificationView.setText(
                            ResourceUtils4.resources.getString(AppResources5.StringRes.conversation_enterprise_notification, deptName) +
                                    ResourceUtils4.getString(AppResources5.StringRes.conversation_enterprise_dept_prompt_member)
                    );
                }
                return;
            }
            // Org-side groups without deptId are labeled internal service or generic enterprise
            // unless a cached name exists; then the upgrade tip may be appended.
            if (!cacheValid) {
                if (ConversationUtils.isInternalServiceGroup(this.menuContext.conversation)) {
                    groupTypeTextView.setText(AppResources5.StringRes.dt_im_group_type_internal_service);
                } else {
                    groupTypeTextView.setText(AppResources5.StringRes.conversation_enterprise_tips);
                }
            }
            showUpgradeTip(isGroupAdmin);
            return;
        }
        if (ConversationUtils.isCooperativeGroup(this.menuContext.conversation)) {
            if (!cacheValid) {
                groupTypeTextView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.dt_group_type_cooperative));
            }
            // Only admins of cooperative groups see the cooperative feature prompt.
            if (isGroupAdmin) {
                this.enterprisePromptView.setVisibility(View.VISIBLE);
                this.enterprisePromptView.setText(AppResources5.StringRes.dt_group_cooperative_feature_desc);
            }
        } else if (ConversationUtils.isIndustryGroup(this.menuContext.conversation)) {
            if (!cacheValid) {
                if (ConversationUtils.isIndustryOrgGroup(this.menuContext.conversation)) {
                    groupTypeTextView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.dt_im_group_type_industry));
                } else {
                    groupTypeTextView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.dt_im_industry_group));
                }
            }
        } else {
            if (!cacheValid) {
                if (ConversationUtils.isServiceGroup(this.menuContext.conversation)) {
                    groupTypeTextView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.dt_im_svc_grp_name));
                } else {
                    groupTypeTextView.setText(ResourceUtils4.resources.getString(AppResources5.StringRes.dt_im_conversation_confirm_normal_group));
                }
            }
            // Admins of groups that are not service groups get the upgrade tip; service groups
            // never show it.
            if (!ConversationUtils.isServiceGroup(this.menuContext.conversation) && isGroupAdmin) {
                showUpgradeTip(true);
            }
        }
    }


    /**
     * Appends a clickable upgrade link to the prompt text. It does nothing when isPrivateFeature
     * is on, the user is not admin, upgrade is disabled, the group is a scene group or the tip
     * config flag is off.
     */
    private void showUpgradeTip(boolean isGroupAdmin) {
        //私域需求，隐藏这段升级文案
        if (isPrivateFeature) {
            return;
        }
        if (isGroupAdmin && ActivityUtils2.isGroupUpgradeEnabled()) {
            if (!ConversationUtils.isSceneGroup(this.menuContext.conversation)) {
                if (!ConfigUtils.getBoolean(AppResources5.StringRes.is_group_upgrade_tip, true)) {
                    return;
                }
                this.enterprisePromptView.setVisibility(View.VISIBLE);
                // Keeps the prompt already shown. If that text already contains the tip, it
                // returns, so refreshes from onStateChanged don't append the link twice.
                String content = this.enterprisePromptView.getText().toString();
                String tip = ResourceUtils4.getString(AppResources5.StringRes.dt_im_settings_scene_group_upgrade_tip);
                if (content.contains(tip)) {
                    return;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // A newline separates the tip from an existing prompt; with empty content the tip
                // starts the text.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(tip);
                String highlight = ResourceUtils4.getString(AppResources5.StringRes.dt_im_settings_scene_group_upgrade_tip_highlight);
                // Only the highlight after the tip is clickable, because start is the length
                // before it is appended. Example: a 10-character prompt, the newline and a
                // 6-character tip give start 17.
                final int start = builder.length();
                builder.append(highlight);
                builder.setSpan(new ColorClickableSpan(ResourceUtils4.getColor(AppResources5.ColorRes.text_color_blue)) {
                    public final void onClick(View view) {
                        // A blocked conversation ignores the tap; otherwise the click is tracked
                        // with the cid before any navigation.
                        if (ConversationChecker.isBlocked(GroupTypeMenuPlugin.this.menuContext.conversation, null)) {
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("cid", GroupTypeMenuPlugin.this.menuContext.conversation.conversationId());
                        TrackerManager.getInstance().ctrlClicked("Button-upgrade_group_setting", params);
                        Activity context = GroupTypeMenuPlugin.this.menuContext.activity;
                        String cid = GroupTypeMenuPlugin.this.menuContext.conversation.conversationId();
                        if (context != null) {
                            // An empty cid is only logged, and a null activity opens nothing.
                            if (TextUtils.isEmpty(cid)) {
                                Logger4.log("IMNavigator", "cid is empty");
                            } else {
                                AtSelectionLauncher.launch((Context) context, StringUtils2.join(new String[]{"exampleapp://appclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&page=pages%2Findex%2Findex%3Fcid%3D", cid}));
                            }
                        }
                    }
                }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.enterprisePromptView.setText(builder);
                // LinkMovementMethod is what lets the TextView pass taps to the span's onClick.
                this.enterprisePromptView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

}
