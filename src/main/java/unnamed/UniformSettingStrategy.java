/*
 * Drives the uniform live-settings panel. initView hides the group layout, shows the uniform one,
 * finds its switches, clarity segment, share view and, when commerce is enabled, the rights item,
 * and registers this object as their listener. bindData copies the values of a LiveInfoObject into
 * those views. The listener methods then write each user change straight back into that same
 * object. initView must run before bindData, and bindData must receive a non-null liveInfo before
 * any listener fires, because the listeners dereference liveInfo and its liveInteractionSetting.
 * getSettingObject returns a new empty object, so the edits are recorded only in liveInfo.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;
import com.alibaba.android.dingtalk.live.ui.setting.ISettingStrategy;
import com.alibaba.android.dingtalk.live.ui.setting.LiveShareSettingView;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.live.ui.setting.SettingSwitchItemView;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.segment.DtSegmentView;
import com.alibaba.android.rimet.realm.RealmInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveResources.AppId;
import unnamed.LiveResources.AppString;

public final class UniformSettingStrategy implements ISettingStrategy, LiveShareSettingView.IShareSettingViewListener, SettingSwitchItemView.OnCheckedChangeListener, SettingSwitchItemView.OnItemClickListener, DtSegmentView.OnSelectListener, View.OnClickListener {
    /**
     * Set by bindData and changed in place by the listener methods, so the caller sees every edit
     * in the object it passed.
     */
    private LiveInfoObject liveInfo;
    private SettingSwitchItemView replaySwitch;
    private SettingSwitchItemView praiseSwitch;
    private SettingSwitchItemView commentSwitch;
    private SettingSwitchItemView commentSyncSwitch;
    private LiveShareSettingView shareSettingView;
    private DtSegmentView clarityView;
    private SettingSwitchItemView allowLinkMicSwitch;
    private SettingSwitchItemView waterMaskSwitch;
    /**
     * Read once in the constructor from the "enterprise_global_water_mark" setting, default false;
     * when true, the watermark is forced on and cannot be switched off.
     */
    private final boolean globalWaterMarkEnabled;
    /**
     * Assigned only when commerceEnabled is true; bindData uses it only under the same flag.
     */
    private DtCommonListItemView liveRightsItem;
    private CommerceAbilityObject commerceAbility;
    private OwnerOrgInfoObject ownerOrgInfo;
    /**
     * The value "living" hides the clarity and replay controls, and "create" hides the rights
     * item.
     */
    private String scene;
    /**
     * A snapshot of LiveGrayUtils.commerceV2Enabled taken at construction, so later changes to
     * that flag are not seen.
     */
    private final boolean commerceEnabled;

    public UniformSettingStrategy(String scene) {
        this.scene = scene;
        globalWaterMarkEnabled = RealmInterface.getInstance().getBoolean("enterprise_global_water_mark", false);
        commerceEnabled = LiveGrayUtils.commerceV2Enabled;
    }

    @Override
    public void initView(View parent) {
        parent.findViewById(AppId.layout_group_live_setting).setVisibility(View.GONE);
        parent.findViewById(AppId.layout_uniform_live_setting).setVisibility(View.VISIBLE);
        shareSettingView = parent.findViewById(AppId.view_share_setting);
        clarityView = parent.findViewById(AppId.view_segment_clarity);
        replaySwitch = parent.findViewById(AppId.view_save_replay);
        praiseSwitch = parent.findViewById(AppId.view_disable_praise);
        commentSwitch = parent.findViewById(AppId.view_comment_setting);
        commentSyncSwitch = parent.findViewById(AppId.view_comment_sync_setting);

        shareSettingView.setShareSettingViewListener(this);
        clarityView.setOnSelectListener(this);
        replaySwitch.setOnCheckedChangeListener(this);
        praiseSwitch.setOnCheckedChangeListener(this);
        commentSwitch.setOnCheckedChangeListener(this);
        commentSyncSwitch.setOnCheckedChangeListener(this);
        // The order of these items matters: index 0 is standard and index 1 is high, and bindData
        // maps codeLevel 3 to index 1.
        List<String> strings = new ArrayList<>(2);
        strings.add(ResourceUtils4.getString(AppString.dt_lv_live_setting_clarity_standard));
        strings.add(ResourceUtils4.getString(AppString.dt_lv_live_setting_clarity_high));
        clarityView.setItems(strings);
        View clarityContainer = parent.findViewById(AppId.layout_clarity);
        // Only visibility changes here; the replay switch keeps its listener.
        if (TextUtils.equals(scene, "living")) {
            // 直播中隐藏清晰度和回放开关
            clarityContainer.setVisibility(View.GONE);
            replaySwitch.setVisibility(View.GONE);
        }

        // With this feature on, both comment switches are hidden, but bindData still sets their
        // checked state.
        if (LiveGrayUtils.isLiveFeatureOnNonCached("enable_one_punch_setting_barrage_android")) {
            commentSwitch.setVisibility(View.GONE);
            commentSyncSwitch.setVisibility(View.GONE);
        }

        allowLinkMicSwitch = (SettingSwitchItemView) parent.findViewById(AppId.view_allow_link_mic);
        // The link-mic switch gets a listener only in this branch; when hidden it never reports
        // changes, though bindData still sets its value.
        if (LiveGrayUtils.isMcsReplaceRtmpEnabled()) {
            allowLinkMicSwitch.setOnCheckedChangeListener(this);
            allowLinkMicSwitch.setRedDotKey("live_setting_allow_link_mic");
        } else {
            allowLinkMicSwitch.setVisibility(View.GONE);
        }

        waterMaskSwitch = parent.findViewById(AppId.view_water_mask_setting);
        waterMaskSwitch.setOnCheckedChangeListener(this);
        // It also takes item clicks, so a tap on the locked row can open the upgrade page.
        waterMaskSwitch.setOnItemClickListener(this);
        waterMaskSwitch.setRedDotKey("live_setting_water_mask");

        // With the flag off, liveRightsItem stays null.
        if (commerceEnabled) {
            liveRightsItem = parent.findViewById(AppId.view_live_rights);
            liveRightsItem.setOnClickListener(this);
        }
    }

    @Override
    public void bindData(SettingObject setting, LiveInfoObject liveInfo, CommerceAbilityObject commerceAbilityObject, OwnerOrgInfoObject ownerOrgInfoObject) {
        // A null liveInfo returns before anything is stored or shown.
        if (liveInfo == null) {
            return;
        }

        this.liveInfo = liveInfo;
        this.commerceAbility = commerceAbilityObject;
        this.ownerOrgInfo = ownerOrgInfoObject;

        shareSettingView.publicType = liveInfo.publicType;
        // The view receives liveInfo's own list reference. An empty or null list is replaced on
        // the view only, by a new list holding the default org id; liveInfo.orgIdList stays as it
        // was until onShareChanged.
        shareSettingView.orgIdList = liveInfo.orgIdList;
        shareSettingView.allowLinkShare = commerceAbilityObject != null && commerceAbilityObject.allowLinkShare;
        if (CollectionUtils3.isEmpty(shareSettingView.orgIdList)) {
            // 未指定组织时默认使用当前组织
            shareSettingView.orgIdList = new ArrayList<>();
            shareSettingView.orgIdList.add(ContactInterface.getInstance().getDefaultOrgId());
        }
        shareSettingView.refreshView();
        // codeLevel 3 selects index 1 (high); any other value, for example 1, selects index 0.
        clarityView.setSelectedIndex(liveInfo.codeLevel == 3 ? 1 : 0);
        // recordSeenLevel 0 shows as checked; onCheckChanged writes 0 for checked and 1 for
        // unchecked.
        replaySwitch.setChecked(liveInfo.recordSeenLevel == 0);
        // A missing interaction setting is created and stored back into liveInfo, which lets the
        // listeners dereference it; link-mic then defaults to allowed.
        if (this.liveInfo.liveInteractionSetting == null) {
            this.liveInfo.liveInteractionSetting = new LiveInteractionSettingObject();
            this.liveInfo.liveInteractionSetting.allowAudienceLinkMic = true; // 缺省为允许观众连麦
        }

        allowLinkMicSwitch.setChecked(this.liveInfo.liveInteractionSetting.allowAudienceLinkMic);
        praiseSwitch.setChecked(!this.liveInfo.liveInteractionSetting.disableThumbup);
        commentSwitch.setChecked(!this.liveInfo.liveInteractionSetting.disableComment);
        // Sync shows off whenever comments are disabled; for example disableComment false with
        // disableSyncGroupMsg true also shows off.
        commentSyncSwitch.setChecked(this.liveInfo.liveInteractionSetting.disableComment ? false : !this.liveInfo.liveInteractionSetting.disableSyncGroupMsg);
        // The switch is usable if the global watermark is on or commerce allows watermarks;
        // otherwise a lock view replaces it.
        boolean waterMarkVisible = globalWaterMarkEnabled || ((commerceAbilityObject != null && commerceAbilityObject.allowWaterMask));
        if (!waterMarkVisible) {
            waterMaskSwitch.switchView.setVisibility(View.GONE);
            waterMaskSwitch.lockView.setVisibility(View.VISIBLE);
        } else {
            waterMaskSwitch.switchView.setVisibility(View.VISIBLE);
            waterMaskSwitch.lockView.setVisibility(View.GONE);
        }
        // Shows checked whenever the global watermark is on, even if enableWaterMask is false;
        // liveInfo is not updated here.
        waterMaskSwitch.setChecked(globalWaterMarkEnabled || this.liveInfo.liveInteractionSetting.enableWaterMask);
        // The alpha is only lowered here, never reset.
        if (globalWaterMarkEnabled) {
            // 启用全域水印后，弹水印开关置灰
            waterMaskSwitch.setSwitchAlpha(0.4f);
        }

        if (commerceEnabled) {
            // The rights row is shown only when owner info allows it and the scene is not
            // "create".
            if (ownerOrgInfo != null && ownerOrgInfo.enableGetOrgCommerce && !TextUtils.equals(scene, "create")) {
                int versionName = 0;
                switch (this.ownerOrgInfo.version) {
                    case 0:// "免费版"
                        versionName = AppString.dt_live_commerce_version_basic;
                        break;
                    case 1:// "时长版"
                        versionName = AppString.dt_live_commerce_version_time;
                        break;
                    case 2:// "企业版"
                        versionName = AppString.dt_live_commerce_version_enterprise;
                        break;
                    // An unknown version hides the row and returns; this is the last step of
                    // bindData, so nothing else is skipped.
                    default:
                        LogHelper.logLive("UniformSettingStrategy-updateCommerceItem unknown version=", this.ownerOrgInfo.version);
                        liveRightsItem.setVisibility(View.GONE);
                        return;
                }
                liveRightsItem.setVisibility(View.VISIBLE);
                liveRightsItem.setActionTitle(ResourceUtils4.getString(versionName));
            } else {
                liveRightsItem.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns a new empty object on every call; the panel's state is held in liveInfo instead.
     */
    @Override
    public SettingObject getSettingObject() {
        return new SettingObject();
    }

    @Override
    public void disableThumbup(boolean disable) {
    }

    /**
     * Finds the source switch by reference. Each branch writes to liveInfo and sets the switch to
     * the value it keeps, so bindData must have run first.
     */
    @Override
    public void onCheckChanged(View view, boolean isChecked) {
        if (view == replaySwitch) {
            // Checked maps to 0 and unchecked to 1, the inverse of bindData's check.
            liveInfo.recordSeenLevel = isChecked ? 0 : 1;
        } else if (view == allowLinkMicSwitch) {
            liveInfo.liveInteractionSetting.allowAudienceLinkMic = isChecked;
            allowLinkMicSwitch.setChecked(isChecked);
        } else if (view == praiseSwitch) {
            liveInfo.liveInteractionSetting.disableThumbup = !isChecked;
            praiseSwitch.setChecked(isChecked);
        } else if (view == commentSwitch) {
            liveInfo.liveInteractionSetting.disableComment = !isChecked;
            commentSwitch.setChecked(isChecked);
            // Turning comments off shows sync as off without changing disableSyncGroupMsg; turning
            // them back on restores sync from that stored flag.
            if (liveInfo.liveInteractionSetting.disableComment) {
                commentSyncSwitch.setChecked(false);
            } else {
                commentSyncSwitch.setChecked(!liveInfo.liveInteractionSetting.disableSyncGroupMsg);
            }
        } else if (view == commentSyncSwitch) {
            // While comments are disabled, a sync toggle is forced back off and
            // disableSyncGroupMsg is not written.
            if (liveInfo.liveInteractionSetting.disableComment) {
                commentSyncSwitch.setChecked(false);
            } else {
                liveInfo.liveInteractionSetting.disableSyncGroupMsg = !isChecked;
                commentSyncSwitch.setChecked(isChecked);
            }
        } else if (view == waterMaskSwitch) {
            // With the global watermark on, a toast appears and the value is forced to true, so
            // enableWaterMask ends up true.
            if (globalWaterMarkEnabled) {
                ToastUtils.showToast(AppString.dt_live_already_enable_global_water_mask);
                isChecked = true;
            } else if (commerceAbility == null || !commerceAbility.allowWaterMask) {
                // Without commerce permission the switch resets to off and the upgrade page opens;
                // return leaves liveInfo untouched.
                waterMaskSwitch.setChecked(false);
                LiveNavigator.openWowPage(view.getContext());
                return;
            }
            liveInfo.liveInteractionSetting.enableWaterMask = isChecked;
            waterMaskSwitch.setChecked(isChecked);
        }
    }

    /**
     * Stores the list reference supplied by the share view.
     */
    @Override
    public void onShareChanged(int publicType, List<Long> orgIdList) {
        liveInfo.publicType = publicType;
        liveInfo.orgIdList = orgIdList;
    }

    /**
     * Uses src, not position: src 1 gives codeLevel 3, and any other value gives 1.
     */
    @Override
    public void onSelect(int position, int src) {
        liveInfo.codeLevel = src == 1 ? 3 : 1;
    }

    /**
     * A row tap does nothing under the global watermark or with permission; without permission it
     * opens the same page as the check path.
     */
    @Override
    public void onItemClickListener(View view) {
        if (view == waterMaskSwitch) {
            if (globalWaterMarkEnabled) {
                return;
            } else if (this.commerceAbility == null || !commerceAbility.allowWaterMask) {
                LiveNavigator.openWowPage(view.getContext());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the rights item registers this listener, and it needs liveInfo from bindData for
        // the uuid.
        if (view.getId() == AppId.view_live_rights) {
            LiveNavigator.openLiveEquity(view.getContext(), liveInfo.liveUuid);
        }
    }
}
