/*
 * Drives a create-group screen: it keeps the chosen members, group type, owner and member
 * organisations and avatar settings, and turns them into one conversation-creation request. State
 * arrives from several places: initIntent and initData, local broadcasts from the member picker,
 * type chooser, cropper and icon editor, a groupTypeChange channel subscription, and activity
 * results. Each change refreshes the view, and member changes also refetch the type list and may
 * regenerate the avatar. Creation runs an optional safety pre-check, loads user profiles, builds
 * CreateConversationParams and hands the result to ConversationCreateCallback, which ends in
 * onConversationCreated. destroy() must be called to drop the broadcast receiver and the channel
 * subscription.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkim.activities.GroupDescEditActivity;
import com.alibaba.android.dingtalkim.activities.GroupOrgSelectActivity;
import com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupContract;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.upload.UploadObserver;
import com.alibaba.wukong.upload.UploadParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 创建群聊的presenter
 */
public final class GroupCreatePresenter implements CreateGroupContract.CreateGroupPresenter {

    /**
     * Tag sent to the member pickers and compared against activity_identify in the broadcasts, so
     * only selections carrying this tag are applied.
     */
    private final String activityIdentify = "confirm";
    /**
     * Request code for the description editor; 101 is used the same way for the org selector in
     * showOrgSelectPage and handleOnActivityResult.
     */
    private final int descRequestCode = 2;
    private BroadcastReceiver receiver = null;
    /**
     * memberList and memberUids describe the same members. Every path that adds a missing current
     * user puts that user at index 0.
     */
    private final List<UserIdentityObject> memberList = new ArrayList<UserIdentityObject>();
    private final List<Long> memberUids = new ArrayList<Long>();
    /**
     * Incremented for each type-list request so that only the latest response is applied; see
     * loadGroupTypeData.
     */
    private int requestSeq;
    /**
     * 群组类型和其可选可见组织
     */
    GroupTypesAndOrgs groupTypesAndOrgs;

    GroupTypeItem selectedType;
    OrgIdNameObject selectedOrg;
    final List<OrgIdNameObject> memberOrgs = new ArrayList<OrgIdNameObject>();
    /**
     * 从其它端选择了新的群类型
     */
    boolean pendingTypeRefresh;
    /**
     * Non-null while subscribed to groupTypeChange; initData sets it once and destroy clears it.
     */
    private IUniSubscriber channelSubscriber;
    /**
     * 强制指定的组织id
     */
    private long forceOrgId;
    /**
     * 是否公开群
     */
    boolean publicGroup;
    /**
     * 是否组织自建群
     */
    boolean orgSelfBuildGroup = false;
    /**
     * Holds one of the Conversation.GroupIconType values. AUTOMATIC means the avatar is generated
     * from up to four member uids, ENTERPRISE uses the forced org's logo, and CUSTOM uses
     * groupAvatarMediaId.
     */
    private int groupIconType = Conversation.GroupIconType.AUTOMATIC.typeValue();
    private String groupDesc;
    private CustomIconObject customGroupIcon;
    private String groupAvatarMediaId;
    /**
     * True while a cropped picture uploads; nav2AlbumPage refuses to open the album during that
     * time.
     */
    private boolean uploadingAvatar = false;
    /**
     * Created on the first create tap and then kept, so every later create request from this
     * presenter sends the same uuid.
     */
    private String uuid;
    /**
     * Read from the intent; when non-empty, onConversationCreated shows the guide tip for it.
     */
    String conversationId;
    Intent intent;

    final Activity activity;
    final CreateGroupContract.CreateGroupView view;

    public GroupCreatePresenter(Activity activity, CreateGroupContract.CreateGroupView view) {
        this.activity = activity;
        this.view = view;
        this.view.setPresenter(this);

        // receiver is always null in a fresh instance, so the receiver is built and registered
        // exactly once per presenter; destroy() unregisters it.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.workapp.choose.people.from.contact"
                            .equals(action)) {
                        // Broadcasts tagged with any other activity_identify are dropped.
                        if (!activityIdentify.equals(intent
                                .getStringExtra("activity_identify"))) {
                            return;
                        }
                        long[] uids = intent.getExtras().getLongArray("choose_user_ids");
                        if (uids == null) {
                            uids = new long[0];
                        }

                        // The picker returns the full selection, so the lists are replaced rather
                        // than merged. The current user, left out by handleMemberAddOnClick, is
                        // put back at index 0.
                        memberUids.clear();

                        for (long uid : uids) {
                            memberUids.add(uid);
                        }

                        if (!memberUids.contains(UserEngineInterface.getInstance().getCurrentUid())) {
                            memberUids.add(0, UserEngineInterface.getInstance().getCurrentUid());
                        }

                        List<UserIdentityObject> memberInfoList = intent.getExtras().getParcelableArrayList("choose_user_identities");
                        if (memberInfoList == null) {
                            memberInfoList = new ArrayList<UserIdentityObject>();
                        }
                        UserIdentityObject myself = UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUserObject());
                        if (!memberInfoList.contains(myself)) {
                            memberInfoList.add(0, myself);
                        }

                        memberList.clear();
                        memberList.addAll(memberInfoList);
                        // The type list is refetched here because it is requested by member uids.
                        refreshMembersAndIcon();
                    } else if ("action_select_contact_result".equals(intent.getAction())) {
                        if (activityIdentify.equals(intent
                                .getStringExtra("activity_identify"))) {
                            ArrayList<UserIdentityObject> list = intent.getParcelableArrayListExtra(
                                    "key_selected_user_list");
                            if (list == null) {
                                list = new ArrayList<UserIdentityObject>();
                            }
                            // Null entries are skipped when collecting uids.
                            List<Long> uids = new ArrayList<Long>();
                            for (UserIdentityObject u : list) {
                                if (u == null) {
                                    continue;
                                }
                                uids.add(u.uid);
                            }

                            // The returned list is the whole selection, so it replaces both lists,
                            // with the current user restored at index 0 when missing.
                            memberUids.clear();
                            memberUids.addAll(uids);

                            if (!memberUids.contains(UserEngineInterface.getInstance().getCurrentUid())) {
                                memberUids.add(0, UserEngineInterface.getInstance().getCurrentUid());
                            }

                            UserIdentityObject userIdentityObject = UserIdentityObject.getUserIdentityObject(
                                    UserEngineInterface.getInstance().getCurrentUserObject());
                            if (!list.contains(userIdentityObject)) {
                                list.add(0, userIdentityObject);
                            }
                            memberList.clear();
                            memberList.addAll(list);
                            refreshMembersAndIcon();
                        }

                    } else if ("action_group_type_selected".equals(intent.getAction())) {
                        // 接收到选择了群类型的广播
                        OrgIdNameObject selectedOwnerOrg = intent.getParcelableExtra(
                                "intent_key_group_owner_org_select");
                        List<OrgIdNameObject> selectedMemberOrgs = intent.getParcelableArrayListExtra(
                                "intent_key_group_member_org_select");

                        // An absent owner org or an empty member-org list leaves the previous
                        // value in place instead of clearing it.
                        if (null != selectedOwnerOrg) {
                            selectedOrg = selectedOwnerOrg;
                        }
                        if (null != selectedMemberOrgs && selectedMemberOrgs.size() > 0) {
                            memberOrgs.clear();
                            memberOrgs.addAll(selectedMemberOrgs);
                        }

                        // 刷新UI
                        view.updateGroupType();
                        updateGroupAvatar();
                    } else if ("com.workapp.choose.pictire.from.crop".equals(intent.getAction())) {
                        final String mediaId = intent.getStringExtra("choose_picture_ids");
                        // An empty media id means nothing was cropped, so no upload starts.
                        if (TextUtils.isEmpty(mediaId)) {
                            return;
                        }
                        // Set before the upload starts and cleared in both observer callbacks.
                        uploadingAvatar = true;
                        view.showLoading();
                        UploadParams params = new UploadParams();
                        params.filePath = mediaId;
                        params.bizType = "groupAvatar";
                        UploadService.getInstance().doUploadFile(params,
                                new UploadObserver() {
                                    @Override
                                    public void updateUploadProgress(String taskId, int totalBytesWritten, int totalBytesExpectedToWrite, int percent) {

                                    }

                                    @Override
                                    public void onUploadFinished(String taskId, final String mediaId) {
                                        // Both observer callbacks post to MainHandler4 before
                                        // touching the view and presenter fields.
                                        MainHandler4.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.dismissLoading();
                                                uploadingAvatar = false;
                                                // An empty media id from the uploader leaves the
                                                // avatar unchanged. Otherwise the avatar switches to
                                                // CUSTOM, which stops later automatic regeneration
                                                // in refreshMembersAndIcon and generateGroupIcon2.
                                                if (!TextUtils.isEmpty(mediaId)) {
                                                    groupAvatarMediaId = mediaId;
                                                    groupIconType = Conversation.GroupIconType.CUSTOM.typeValue();
                                                    updateGroupAvatar();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadFail(String taskId, final int errorCode, final String errorStr) {
                                        MainHandler4.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.dismissLoading();
                                                uploadingAvatar = false;
                                                ActivityUtils2.showError(String.valueOf(errorCode), errorStr);
                                            }
                                        });
                                    }
                                });
                    } else if ("intent_action_im_save_edit_group_icon".equals(action)) {
                        String cid = intent.getStringExtra("cid");
                        // Only edits without a cid are applied to the group being created; a
                        // broadcast naming any cid is ignored.
                        if (!TextUtils.isEmpty(cid)) {
                            return;
                        }
                        customGroupIcon = (CustomIconObject)intent.getSerializableExtra("intent_key_custom_group_icon");
                        // If the extra is missing, customGroupIcon becomes null while the avatar
                        // and icon type stay as they were.
                        if(customGroupIcon != null) {
                            groupAvatarMediaId = customGroupIcon.customIconMediaId;
                            groupIconType = Conversation.GroupIconType.CUSTOM.value;
                            updateGroupAvatar();
                        }
                    }
                }
            };

            final IntentFilter mItemFilter = new IntentFilter();
            mItemFilter.addAction("com.workapp.choose.people.from.contact");
            mItemFilter.addAction("action_select_contact_result");
            mItemFilter.addAction("action_group_type_selected");
            mItemFilter.addAction("com.workapp.choose.pictire.from.crop");
            mItemFilter.addAction("intent_action_im_save_edit_group_icon");
            // Registered on the local broadcast manager, so only broadcasts sent inside this app
            // process reach it.
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(
                    receiver, mItemFilter);
        }
    }

    @Override
    public void initIntent(Intent intent) {
        // Must run before initData, which reads forceOrgId, publicGroup and the members added
        // here. A missing org_id gives 0, which every later forceOrgId > 0 check treats as no
        // forced org.
        this.intent = intent;
        forceOrgId = IntentExtras.getLongExtra(intent, "org_id", 0L);
        publicGroup = IntentExtras.getBooleanExtra(intent,"intent_key_public_group",false);
        conversationId = IntentExtras.getStringExtra(intent, "conversation_id");

        // Members preselected by an earlier screen come from shared contact data; a missing or
        // empty list leaves memberList as it was.
        List<UserIdentityObject> selectedItems = ContactInterface.getInstance().getShareData("key_share_data_create_group_select_users_result", true);
        if(null != selectedItems && selectedItems.size() > 0) {
            memberList.addAll(selectedItems);
        }
    }

    @Override
    public void initData() {
        // Subscribes only once per presenter. usePushEvent is true only when the URL-opt switch is
        // on and the intent's intent_key_no_select is "1". With it set, GroupTypeChangeSubscriber
        // marks pendingTypeRefresh for pushed changes.
        if (null == channelSubscriber) {
            channelSubscriber = new GroupTypeChangeSubscriber(this);
            boolean usePushEvent = (FeatureSwitch.isCreateGroupUrlOptEnabled() && "1".equals(IntentExtras.getStringExtra(intent, "intent_key_no_select")));
            getImChannel().subscribe("groupTypeChange", usePushEvent, channelSubscriber);
        }

        // A public group with a forced org starts with the ENTERPRISE avatar; updateGroupAvatar
        // falls back to AUTOMATIC if that org has no logo.
        if (forceOrgId > 0 && publicGroup){
            // 公开的组织群使用组织logo作为群头像
            groupIconType = Conversation.GroupIconType.ENTERPRISE.typeValue();
        }

        // Appends to memberUids without clearing it, so it relies on being called once after
        // initIntent. If the current user is not among the uids, the user is inserted at index 0
        // of both lists so they stay aligned.
        for (UserIdentityObject member : memberList) {
            memberUids.add(member.uid);
        }
        if (!memberUids.contains(UserEngineInterface.getInstance().getCurrentUid())) {
            memberUids.add(0, UserEngineInterface.getInstance().getCurrentUid());
            memberList.add(0, UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUserObject()));
        }
    }

    @Override
    public void loadGroupTypeData() {
        // With a forced org, the type is fixed to type id 2 with that org and no request is made.
        // Both type-switch handlers also return early in this mode.
        if (forceOrgId > 0) {
            selectedType = new GroupTypeItem();
            selectedType.typeId = 2L;
            selectedType.name = activity.getString(AppResources5.StringRes.org_conv);

            selectedOrg = new OrgIdNameObject();
            selectedOrg.orgId = forceOrgId;
            view.updateGroupType();
            return;
        }

        // Each call takes a new sequence number. Example: members change twice, giving requests 1
        // and 2. If response 1 arrives after request 2 was sent, requestSeq is 2 and response 1 is
        // dropped.
        final int requestId = ++requestSeq;
        ApiEventListener listener = new ApiEventListener() {

            @Override
            public void onDataReceived(Object data) {
                GroupTypesAndOrgs newGroupTypeItem = (GroupTypesAndOrgs)data;
                if(requestId == requestSeq) {
                    groupTypesAndOrgs = newGroupTypeItem;
                    // A type pushed in through GroupTypeChangeSubscriber wins over this response
                    // once: the flag is cleared and the pushed selection is kept.
                    if (pendingTypeRefresh) {
                        // 从其它未选群端收到了新的群组类型，此时直接使用， 同时忽略本地数据
                        pendingTypeRefresh = false;
                    } else if ((!hasMatchingOrgSelection() || !FeatureSwitch.isCreateGroupUrlOptEnabled()) && !matchesAnyGroupTypeItem()) {
                        applyGroupTypesAndOrgs();
                        view.updateGroupType();
                    }
                }
            }

            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                // Errors are only logged; the previous groupTypesAndOrgs and selection stay in
                // use.
                ImLogger.log("CreateGroupPresenter", new String[]{"getGroupTypesAndOrgsFromUids error:code=",
                        code, ",reason=", reason});
            }
        };

        // The request is keyed by the current memberUids, and the listener is wrapped with the
        // activity before being passed on.
        GroupTypeService.getInstance().getGroupTypesAndOrgsFromUids(memberUids, CallbackProxyFactory.create(listener, ApiEventListener.class, activity));
    }

    /**
     * Returns true if the list holds an enabled item (enabled == 1) with the same type and the
     * same scene group code as selectedType. Mode 0 items match outright. Mode 1 items also need
     * selectedOrg among the owner orgs, and a null selectedOrg is set to the first owner org and
     * accepted. Other modes, or mode 1 with no owner orgs, never match. Callers must ensure
     * selectedType and groupTypesAndOrgs are non-null.
     */
    private boolean matchesSelectedType(List<GroupTypeItem> types) {
        if (types == null) {
            return false;
        }
        for (GroupTypeItem type : types) {
            if (type == null) {
                continue;
            }
            long exts = selectedType.type;
            if (type.type != exts) {
                continue;
            }
            // Skips the item unless both codes are empty or both are equal. For example, null
            // against "" matches, while "a" against null does not.
            if (!(TextUtils.isEmpty(type.sceneGroupCode) && TextUtils.isEmpty(selectedType.sceneGroupCode))
                    && !TextUtils.equals(type.sceneGroupCode, selectedType.sceneGroupCode)) {
                continue;
            }
            int enable = type.enabled;
            if (enable != 1) {
                continue;
            }
            int orgSelectMode = type.orgSelectMode;
            if (orgSelectMode == 0) {
                return true;
            } else if (orgSelectMode == 1) {
                if (groupTypesAndOrgs.ownerOrgs == null || groupTypesAndOrgs.ownerOrgs.size() <= 0) {
                    continue;
                }

                if (selectedOrg == null) {
                    selectedOrg = groupTypesAndOrgs.ownerOrgs.get(0);
                    return true;
                }

                for (OrgIdNameObject ownerOrg : groupTypesAndOrgs.ownerOrgs) {
                    if (ownerOrg == null) {
                        continue;
                    }
                    if (selectedOrg.orgId == ownerOrg.orgId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An existing type-0 selection is kept as is. Any other type, or none, is replaced by a new
     * plain item with type id 0, mode 0 and no scene code, so no item inside the type lists is
     * modified.
     */
    private void applyNormalGroupType() {
        if (selectedType == null || selectedType.type != 0) {
            selectedType = new GroupTypeItem();
            selectedType.typeId = 0L;
            selectedType.name = activity.getString(AppResources5.StringRes.dt_im_conversation_confirm_normal_group);
            selectedType.type = 0;
            selectedType.orgSelectMode = 0;
            selectedType.sceneGroupCode = null;
        }
    }

    /**
     * ENTERPRISE shows the forced org's logo when the org extension has one; otherwise the type is
     * downgraded to AUTOMATIC for good and an icon is generated. AUTOMATIC always generates from
     * memberUids, and any other type shows groupAvatarMediaId.
     */
    @Override
    public void updateGroupAvatar() {
        if (groupIconType == Conversation.GroupIconType.ENTERPRISE.typeValue()){
            OrgEmployeeExtensionObject orgEmployeeExtensionObject = ContactInterface.getInstance().getOrgEmployeeExtension(forceOrgId);
            if(orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgDetail != null
                    && orgEmployeeExtensionObject.orgDetail.logoMediaId != null) {
                String groupAvatarMediaId = orgEmployeeExtensionObject.orgDetail.logoMediaId;
                view.setGroupAvatar(null, groupAvatarMediaId);
            }else{
                groupIconType = Conversation.GroupIconType.AUTOMATIC.typeValue();
                generateGroupIcon2(memberUids);
            }
        }else if(groupIconType == Conversation.GroupIconType.AUTOMATIC.typeValue()){
            generateGroupIcon2(memberUids);
        }else{
            view.setGroupAvatar(null, groupAvatarMediaId);
        }
    }

    /**
     * Works on a copy, so the truncation below cannot change memberUids. Example: six uids give an
     * icon built from the first four, which include the current user when that user sits at index
     * 0.
     */
    private void generateGroupIcon2(List<Long> memberUids) {
        List<Long> uids = new ArrayList<Long>(memberUids);
        // 群头像最多只需用四个人
        if (uids.size() > 4) {
            uids = uids.subList(0, 4);
        }

        IMEngine.getIMService(ConversationService.class).generateGroupIcon(uids,
                new Callback<String>() {

                    @Override
                    public void onProgress(
                            String data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The type is checked again on arrival because a custom avatar may have
                        // been chosen while the icon was generated. Errors leave the avatar
                        // unchanged.
                        if (groupIconType == Conversation.GroupIconType.AUTOMATIC.typeValue()) {
                            groupAvatarMediaId = result;
                            view.setGroupAvatar(null, groupAvatarMediaId);
                        }
                    }

                });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public List<UserIdentityObject> getMemberList() {
        return memberList;
    }

    @Override
    public void nav2AlbumPage() {
        // Ignored while an upload runs, so a second picture cannot start before the first one
        // finishes.
        if (uploadingAvatar) {
            return;
        }

        Bundle albumBundle = new Bundle();
        albumBundle.putBoolean("album_single", true);
        albumBundle.putBoolean("album_need_crop", true);
        albumBundle.putBoolean("album_need_preview", false);
        // support transparent image
        albumBundle.putBoolean("key_transparent_support", true);

        PhotoUIInterface.getInstance().openAlbum(activity, activity.getPackageName(),albumBundle);
    }

    @Override
    public void nav2EditGroupIcon() {
        // Reopens the editor with the current custom icon's content, color and style, or with
        // empty values when none was saved.
        if(customGroupIcon != null){
            AtSelectionLauncher.launchGroupIconEditor(activity, customGroupIcon.customIconContent, customGroupIcon.customIconColor,customGroupIcon.customIconStyle);
        }else{
            AtSelectionLauncher.launchGroupIconEditor(activity, null, null, 0);
        }
    }

    @Override
    public void handleGroupDescContainerOnClick() {
        Intent intent = new Intent(activity, GroupDescEditActivity.class);
        // The current description is passed only when non-empty; the result comes back in
        // handleOnActivityResult under descRequestCode.
        if(!TextUtils.isEmpty(groupDesc)) {
            intent.putExtra("intent_key_group_desc", groupDesc);
        }
        activity.startActivityForResult(intent, descRequestCode);
    }

    @Override
    public void handleGroupTypeSwitchOnClick() {
        if (forceOrgId > 0) {
            return;
        }

        // 将当前的群类型等信息传入到下个页面
        GroupTypesAndOrgs groupTypeObject = groupTypesAndOrgs;
        GroupTypeItem selectedType = this.selectedType;
        OrgIdNameObject selectedOrg = this.selectedOrg;
        List<OrgIdNameObject> selectedMemberOrgs = memberOrgs;

        // The type list, the selection and the members are published on the im channel as one
        // selectGroupType JSON object, without recommendList. Nothing is published while
        // groupTypesAndOrgs is still null.
        if (null != groupTypeObject) {

            JSONObject jsonObject = (JSONObject)FastJsonUtils.toJsonObject(groupTypeObject);

            // 去掉recommendList字段
            if(jsonObject.containsKey("recommendList")) {
                jsonObject.remove("recommendList");
            }

            if (null != selectedType) {
                jsonObject.put("selectedType", FastJsonUtils.toJsonObject(selectedType));
            }

            if (null != selectedOrg) {
                jsonObject.put("selectedOrg", FastJsonUtils.toJsonObject(selectedOrg));
            }

            // Empty member-org and member lists are left out of the JSON rather than sent as empty
            // arrays.
            if (selectedMemberOrgs.size() > 0) {
                jsonObject.put("selectedMemberOrgs", (JSONArray)FastJsonUtils.toJsonObject(selectedMemberOrgs));
            }

            if (memberUids.size() > 0) {
                jsonObject.put("memberUids", (JSONArray)FastJsonUtils.toJsonObject(memberUids));
            }

            getImChannel().publish("selectGroupType", true, jsonObject);
        }

        WebUtils.UrlBuilder builder;
        // With the 0328 switch on, an H5 list page opens, on a different host when the server
        // environment is 1; otherwise a mini-app page opens. From outside, selectedType is
        // replaced only by GroupTypeChangeSubscriber.
        if (FeatureSwitch.isCreateGroup0328OptEnabled()) {
            String url;
            if (ContactInterface.getInstance().getServerEnvironment() == 1) {
                url = "https://pre-n.app.example/h5-scene-group-list/home/index.html?dd_darkmode=true";
            } else {
                url = "https://n.app.example/h5-scene-group-list/home/index.html?dd_darkmode=true";
            }
            AtSelectionLauncher.launch(activity, url);
        } else {
            builder = WebUtils.newPageUrlBuilder("imapp://client.example/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=push", "pages/chooseGroup/index");
            WebUtils.openWebPage(activity, builder.build());
        }
    }

    @Override
    public void handleGroupTypeOrgSwitchOnClick() {
        if (forceOrgId > 0) {
            return;
        }

        if (null == selectedType) {
            return;
        }

        // Org groups open the owner-org selector. Cooperative groups open the cooperative route,
        // with OrgListIntentRewriter adding both org lists, and only when both lists are
        // non-empty. Any other type opens the selector only in org select mode 1.
        if (selectedType.type == 1 && ConversationUtils.isOrgGroupType(selectedType.typeId)) {
            showOrgSelectPage();
        } else if (selectedType.type == 2 && ConversationUtils.isCooperativeGroupType(selectedType.typeId)) {
            // 协同组织部分
            if (null != groupTypesAndOrgs && null != groupTypesAndOrgs.cooperativeOrgs && groupTypesAndOrgs.cooperativeOrgs.size() > 0
                    && null != groupTypesAndOrgs.cooperativeMemberOrgs && groupTypesAndOrgs.cooperativeMemberOrgs.size() > 0) {
                Navigator navigator = (Navigator)Doraemon.getArtifact("NAVIGATOR");
                navigator.from(activity).to("https://qr.app.example/action/upgrade_cooperative_group_internal",
                        new OrgListIntentRewriter(this));
            }
        } else if (selectedType.orgSelectMode == 1) {
            showOrgSelectPage();
        }
    }

    @Override
    public boolean isShowGroupDesc() {
        // Only a public group with a forced org has a description; createConversation adds
        // group_desc only when one was entered.
        return forceOrgId > 0 && publicGroup;
    }

    @Override
    public void handleMemberAddOnClick() {
        ArrayList<UserIdentityObject> selectedItems = new ArrayList<UserIdentityObject>();
        selectedItems.addAll(memberList);
        // 选人到选人页面后，不允许选自己（remove自己）
        selectedItems.remove(UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUserObject()));
        // With a forced org, the generic picker is limited to that org with external contacts
        // hidden; otherwise the group member picker is used. Both are tagged with
        // activityIdentify, and the receiver re-adds the current user to whatever comes back.
        if(forceOrgId > 0){
            Bundle bundle = new Bundle();
            bundle.putLong("choose_enterprise_oid", forceOrgId);
            bundle.putBoolean("hide_org_external", true);
            bundle.putInt("choose_mode", 0);
            bundle.putInt("count_limit",  ConversationUtils.getPickableMemberCount(null));
            bundle.putString("title",activity.getString(AppResources5.StringRes.create_normal_conversation));
            bundle.putString("activity_identify",activityIdentify);
            bundle.putInt("choose_people_action",0);
            bundle.putParcelableArrayList("seleced_members", selectedItems);
            bundle.putBoolean("can_choose_current_user",false);
            bundle.putBoolean("filter_myself", false);
            ContactInterface.getInstance().chooseContacts(activity, bundle);

        } else {
            ContactInterface.getInstance().chooseNewGroupMembers(activity,
                    ConversationUtils.getPickableMemberCount(null),
                    activity.getString(AppResources5.StringRes.create_normal_conversation), activityIdentify, selectedItems);
        }
    }

    @Override
    public void handleMemberDeleteOnClick() {
        ArrayList<UserIdentityObject> selectedItems = new ArrayList<UserIdentityObject>();
        selectedItems.addAll(memberList);
        // 选人到删成员页面后，不允许删自己（remove自己）
        selectedItems.remove(UserIdentityObject.getUserIdentityObject(UserEngineInterface.getInstance().getCurrentUserObject()));
        // The count passed is the number of removable members, which excludes the current user.
        ContactInterface.getInstance().openRemoveChosenMembers(activity, selectedItems.size(), selectedItems,activityIdentify);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == descRequestCode){
                // An empty description shows the hint text in the view. groupDesc is stored as
                // returned, so createConversation then skips group_desc.
                String groupDesc = data.getStringExtra("intent_key_group_desc");
                if(!TextUtils.isEmpty(groupDesc)){
                    view.setGroupDesc(groupDesc);
                }else{
                    view.setGroupDesc(activity.getString(AppResources5.StringRes.dt_im_create_group_desc_edit_hint));
                }

                this.groupDesc = groupDesc;
            }else if(requestCode == 101){
                OrgIdNameObject org = data.getParcelableExtra("intent_key_group_org_select");
                // An org with orgId 0 or less is ignored, but the view is refreshed either way.
                if (null != org && org.orgId > 0) {
                    selectedOrg = org;
                }
                view.updateGroupType();
            }
        }
    }

    @Override
    public void handleCreateGroupOnClick() {
        CreateGroupStatistics.getInstance().startWithSubType("v2");
        CreateGroupStatistics.getInstance().startSubFlow("1");

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        // Loading stays visible until onConversationCreated or one of the error paths dismisses
        // it.
        view.showLoading();
        // The pre-check covers every member except the current user. onStop ends the attempt with
        // only the loading dismissed.
        if (FeatureSwitch.isConvSafePreCheckEnabled()) {
            List<Long> toCheckedUids = new ArrayList<Long>(memberUids);
            // Long.valueOf makes this remove the element equal to the uid instead of treating the
            // value as an index.
            toCheckedUids.remove(Long.valueOf(UserEngineInterface.getInstance().getCurrentUid()));
            SafeCheckHelper.checkAddMemberSafety(activity, null, toCheckedUids, new PreSafeCheckResult() {
                @Override
                public void onContinue() {
                    fetchUserProfilesThenCreate();
                }

                @Override
                public void onStop() {
                    view.dismissLoading();
                }
            });
        } else {
            fetchUserProfilesThenCreate();
        }
    }

    /**
     * Loads profiles for memberUids and passes the list to createConversation, which uses it for
     * the creation message, the default icon and the default name. On failure the error is shown,
     * loading is dismissed and sub-flow 1 is recorded as failed.
     */
    private void fetchUserProfilesThenCreate() {
        ApiEventListener listener = new ApiEventListener() {
            @Override
            public void onProgress(Object data, int progress) {}

            @Override
            public void onDataReceived(Object data) {
                // 拉取user profile, 再创建conversation
                List upList = (List)data;
                CreateGroupStatistics.getInstance().endSubFlow("1");
                createConversation(upList);
            }

            @Override
            public void onException(String errorCode, String reason) {
                ImLogger.log("CreateGroupPresenter", StringUtils2.join(new String[]{"getUserProfileList exp, code: ",errorCode,", reason: ",reason}));
                ActivityUtils2.showError(errorCode, reason);
                view.dismissLoading();

                CreateGroupStatistics.getInstance().commitFailed2("1", "1010", errorCode);
            }
        };

        ContactInterface.getInstance().loadUserProfiles(memberUids,
                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, ApiEventListener.class,
                        activity));
    }

    /**
     * Joins the owner org and the member orgs into a comma list of distinct org ids, in first-seen
     * order, skipping nulls. Example: selectedOrg 5 with memberOrgs [5, 8, null, 8] gives "5,8".
     * When every entry is null, the result is an empty string.
     */
    private String buildSelectedOrgIds() {
        List<OrgIdNameObject> orgs = new ArrayList<OrgIdNameObject>();
        orgs.add(selectedOrg);
        orgs.addAll(memberOrgs);

        if (orgs.size() <= 0) {
            return null;
        }

        // 去重组织列表，避免重复
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        LongSparseArray<Long> compactList = new LongSparseArray<Long>();
        for (OrgIdNameObject org : orgs) {
            if (org == null) {
                continue;
            }
            // The sparse array works as a set of the ids already written.
            if (compactList.get(org.orgId) == null) {
                compactList.put(org.orgId, org.orgId);
                sb.append(String.valueOf(org.orgId)).append(",");
            }
        }

        String orgIdsValue = sb.toString();
        // Strips the separator left after the last id.
        if (orgIdsValue.endsWith(",")) {
            orgIdsValue = orgIdsValue.substring(0, orgIdsValue.length() - 1);
        }
        return orgIdsValue;
    }

    @Override
    public void destroy() {
        // Both cleanups null their fields, so a second destroy() does nothing.
        if (null != channelSubscriber) {
            getImChannel().unsubscribe("groupTypeChange", channelSubscriber);
            channelSubscriber = null;
        }

        if (null != receiver) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public GroupTypeItem getCurrentSelectedType() {
        return selectedType;
    }

    @Override
    public OrgIdNameObject getCurrentSelectedOrg() {
        return selectedOrg;
    }

    @Override
    public List<OrgIdNameObject> getCurrentSelectedMemberOrgs() {
        return memberOrgs;
    }

    @Override
    public GroupTypesAndOrgs getGroupTypesAndOrgsObject() {
        return groupTypesAndOrgs;
    }

    /**
     * Looked up on each call; subscribe, publish and unsubscribe all use the channel named
     * channel.im.
     */
    private static IUniqueChannel getImChannel() {
        return LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channel.im");
    }

    @Override
    public long getForceOrgId() {
        return forceOrgId;
    }

    @Override
    public boolean isPublicGroup() {
        return publicGroup;
    }

    @Override
    public boolean isOrgSelfBuildGroup() {
        return orgSelfBuildGroup;
    }

    /**
     * Accepts only a scene-group selection (type 3), and only once a type list exists. Mode 0
     * always passes; mode 1 passes when selectedOrg is among the owner orgs, with a null
     * selectedOrg set to the first owner org. Unlike matchesSelectedType, it does not check that
     * the type is still offered or enabled.
     */
    boolean hasMatchingOrgSelection() {
        if (selectedType == null) {
            return false;
        }
        if (selectedType.type == 3 && groupTypesAndOrgs != null) {
            if (selectedType.orgSelectMode == 0) {
                return true;
            }
            if (selectedType.orgSelectMode == 1 && groupTypesAndOrgs.ownerOrgs != null && groupTypesAndOrgs.ownerOrgs.size() > 0) {
                if (selectedOrg == null) {
                    selectedOrg = groupTypesAndOrgs.ownerOrgs.get(0);
                    return true;
                }
                for (OrgIdNameObject org : groupTypesAndOrgs.ownerOrgs) {
                    if (org == null) {
                        continue;
                    }

                    if (selectedOrg.orgId == org.orgId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Searches the primary types, then the secondary types, then each type group's list, and stops
     * at the first match. Matching can set selectedOrg as described for matchesSelectedType.
     */
    boolean matchesAnyGroupTypeItem() {
        if (selectedType == null || groupTypesAndOrgs == null) {
            return false;
        }
        if (matchesSelectedType(groupTypesAndOrgs.primaryTypes) || matchesSelectedType(groupTypesAndOrgs.secondaryTypes)) {
            return true;
        }
        if (groupTypesAndOrgs.typeGroups != null) {
            for (GroupTypeGroup group : groupTypesAndOrgs.typeGroups) {
                if (group != null && group.types != null && matchesSelectedType(group.types)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the selection from groupTypesAndOrgs: first the type (the first primary type, or a
     * plain group when there is none), then an org that suits that type. The do-while(false) block
     * lets each branch break out once its choice is made. Reaching the end means the type could
     * not be kept, so the plain group is used.
     */
    void applyGroupTypesAndOrgs() {
        selectedType = null;
        if (groupTypesAndOrgs == null) {
            return;
        }
        do {
            // 选择默认群类型
            if (groupTypesAndOrgs.primaryTypes != null && groupTypesAndOrgs.primaryTypes.size() > 0) {
                selectedType = groupTypesAndOrgs.primaryTypes.get(0);
            }
            if (selectedType == null) {
                applyNormalGroupType();
            }
            // With work_conversation on, a non-org default type becomes the cooperative type (id
            // 13, type 2) when both cooperative org lists are non-empty. This edits the chosen
            // item itself, so when it came from primaryTypes that list entry changes too.
            if (groupTypesAndOrgs != null && RealmInterface.getInstance().getBoolean("work_conversation", false)
                    && !ConversationUtils.isOrgGroupType(selectedType.typeId)
                    && !CollectionUtils4.isEmpty(groupTypesAndOrgs.cooperativeOrgs)
                    && !CollectionUtils4.isEmpty(groupTypesAndOrgs.cooperativeMemberOrgs)
            ) {
                selectedType.typeId = 13L;
                selectedType.type = 2;
                selectedType.name = this.activity.getString(AppResources5.StringRes.dt_group_type_cooperative);
            }
            // 默认拥有组织
            OrgIdNameObject lastSelectedOrg = selectedOrg; // 记录上一次选择的默认组织
            // The earlier org is remembered before clearing so it can be chosen again if the new
            // list still has it. memberOrgs is refilled only by the cooperative branch.
            selectedOrg = null;
            memberOrgs.clear(); // 清空组织列表
            if (selectedType.type == 1 && ConversationUtils.isOrgGroupType(selectedType.typeId)) {
                // 企业群
                if (groupTypesAndOrgs.ownerOrgs == null || groupTypesAndOrgs.ownerOrgs.size() <= 0) {
                    // 企业没有可选的组织， 不能切换到企业群
                    applyNormalGroupType();
                    break;
                }
                // Example: a previous org 42 with ownerOrgs [7, 42] keeps the entry for 42, while
                // ownerOrgs [7] gives 7.
                if (lastSelectedOrg != null) {
                    for (OrgIdNameObject ownerOrg : groupTypesAndOrgs.ownerOrgs) {
                        if (ownerOrg == null || lastSelectedOrg == null) {
                            continue;
                        }

                        if (ownerOrg.orgId == lastSelectedOrg.orgId) {
                            // 前一个被选择的组织，选中
                            selectedOrg = ownerOrg;
                            break;
                        }
                    }
                }
                if (selectedOrg == null) {
                    // 没有之前选择的组织，默认选择第一个
                    selectedOrg = groupTypesAndOrgs.ownerOrgs.get(0);
                }
                if (selectedOrg == null) {
                    // 经过上面的选择，还是没有，则需要回到普通群
                    applyNormalGroupType();
                    break;
                }
                break;
            } else if (selectedType.type == 2 && ConversationUtils.isCooperativeGroupType(selectedType.typeId) && ConversationUtils.canCreateCooperativeGroup()) {
                // 协同群前置条件
                if (groupTypesAndOrgs.cooperativeOrgs != null && groupTypesAndOrgs.cooperativeOrgs.size() > 0) {
                    // 有可选组织
                    long currentOrgId = MessageExtensions.getCurrentOrgId();
                    // Walks cooperativeOrgs in order and stops at the first org that is either the
                    // previous choice or the current org. So with [current, previous] the current
                    // org wins. With no hit, the first entry is used.
                    for (OrgIdNameObject org : groupTypesAndOrgs.cooperativeOrgs) {
                        if (org == null) {
                            continue;
                        }

                        if (lastSelectedOrg != null && org.orgId == lastSelectedOrg.orgId) {
                            // 前一个被选择的组织，选中
                            selectedOrg = org;
                            break;
                        }

                        if (org.orgId == currentOrgId) {
                            selectedOrg = org;
                            break;
                        }
                    }

                    if (selectedOrg == null) {
                        selectedOrg = groupTypesAndOrgs.cooperativeOrgs.get(0);
                    }

                    if (selectedOrg == null) {
                        // 组织为空， 回到普通群
                        applyNormalGroupType();
                    }
                } else {
                    // 没有可用的组织， 回到普通群
                    applyNormalGroupType();
                }

                // 获取协同成员列表
                if (!ConversationUtils.isCooperativeGroupType(selectedType.typeId) || groupTypesAndOrgs.cooperativeMemberOrgs == null || groupTypesAndOrgs.cooperativeMemberOrgs.size() <= 0) {
                    // 如果不是协同群， 或者对成员组织为空， 则切换到普通群
                    applyNormalGroupType();
                    break;
                }
                for (OrgIdNameObject org : groupTypesAndOrgs.cooperativeMemberOrgs) {
                    if (org != null) {
                        memberOrgs.add(org);
                    }
                }

                // 有成员组织则结束
                if (this.memberOrgs.size() > 0) {
                    break;
                }
            } else if (selectedType.type == 3 && !TextUtils.isEmpty(selectedType.sceneGroupCode)) {
                // 目录群前置条件
                if (selectedType.orgSelectMode != 1) {
                    break;
                }
                if (groupTypesAndOrgs.ownerOrgs == null || groupTypesAndOrgs.ownerOrgs.size() <= 0) {
                    // 目录群没有可选的组织， 不能切换到目录群
                    applyNormalGroupType();
                    break;
                }
                if (lastSelectedOrg != null) {
                    for (OrgIdNameObject ownerOrg : groupTypesAndOrgs.ownerOrgs) {
                        if (ownerOrg == null || lastSelectedOrg == null) {
                            continue;
                        }

                        if (ownerOrg.orgId == lastSelectedOrg.orgId) {
                            // 前一个被选择的组织，选中
                            selectedOrg = ownerOrg;
                            break;
                        }
                    }
                }
                if (selectedOrg == null) {
                    // 没有之前选择的组织，默认选择第一个
                    selectedOrg = groupTypesAndOrgs.ownerOrgs.get(0);
                }
                if (selectedOrg == null) {
                    // 经过上面的选择，还是没有，则需要回到普通群
                    applyNormalGroupType();
                    break;
                }
                break;
            }
            // 回退到普通群
            applyNormalGroupType();
        } while (false);

    }

    /**
     * Called after each member change. The avatar is regenerated only for an AUTOMATIC icon with
     * at most four members, because generateGroupIcon2 uses only the first four uids.
     */
    void refreshMembersAndIcon() {
        view.updateMemberList();
        loadGroupTypeData();
        if (memberUids.size() <= 4) {
            // 不超过4个人的会话，自动生成群头像
            if (groupIconType == Conversation.GroupIconType.AUTOMATIC.typeValue()) {
                generateGroupIcon2(memberUids);
            }
        }
    }

    /**
     * Builds one CreateConversationParams from the current state and starts creation, after which
     * ConversationCreateCallback takes over. The type decides the message, tag and extension. An
     * org group whose org id is above 0 sends a message built with 11, tag 2 and the org id under
     * id. A cooperative type sends no message and the distinct org ids under ids. Anything else
     * sends a message built with 10.
     */
    void createConversation(List userProfileObjectList) {
        CreateGroupStatistics.getInstance().startSubFlow("2");
        int tag = 0;
        Message message;
        Map<String, String> ext = new HashMap<String, String>();
        if (selectedType != null && ConversationUtils.isOrgGroupType(selectedType.typeId) && selectedOrg != null && selectedOrg.orgId > 0) {
            // 创建企业群
            message = IMInterface.getInstance().buildCreateGroupMessage(userProfileObjectList, 11);
            ext.put("id", String.valueOf(selectedOrg.orgId));
            tag = 2;
        } else if (selectedType != null
                && ConversationUtils.isCooperativeGroupType(selectedType.typeId)) {
            // 创建协同群或对外群
            message = null;
            // When no org ids can be built, the selection falls back to a plain group and no ids
            // extension is added; the message stays null.
            if (TextUtils.isEmpty(buildSelectedOrgIds())) {
                // 如果没有组织列表则切换到普通群
                applyNormalGroupType();
            } else {
                ext.put("ids", buildSelectedOrgIds());
            }
        } else {
            // 创建普通群
            message = IMInterface.getInstance().buildCreateGroupMessage(userProfileObjectList, 10);
        }

        if(!TextUtils.isEmpty(this.groupDesc)) {
            ext.put("group_desc", this.groupDesc);
        }

        // Holds memberUids, with the current user's uid appended only if missing.
        List<Long> participantUids = new ArrayList<Long>(memberUids);
        if (!participantUids.contains(UserEngineInterface.getInstance().getCurrentUid())) {
            participantUids.add(UserEngineInterface.getInstance().getCurrentUid());
        }
        // 1 when the view's history toggle is checked, else 0.
        int showHistoryType = view.isHistoryToggleChecked() ? 1 : 0;

        CreateConversationParams params = new CreateConversationParams();
        params.setMessage(message);
        params.setOpenIds(participantUids);
        params.setTypeMask(2);
        params.setTag(tag);
        params.setExtension(ext);
        params.setShowHistoryType(showHistoryType);
        params.setUuid(uuid);

        // create conv need set rule of title
        String groupName = view.getGroupName();
        // 目录群需设置场景群参数
        if (selectedType != null && selectedType.type == 3 && !TextUtils.isEmpty(selectedType.sceneGroupCode)) {
            params.setSceneGroup(true);
            params.setSceneGroupCode(selectedType.sceneGroupCode);
            params.setOrgId(selectedOrg != null ? selectedOrg.orgId : 0L);

            if (groupIconType != Conversation.GroupIconType.AUTOMATIC.typeValue()) {
                params.setIcon(groupAvatarMediaId);
            }

            if (!TextUtils.isEmpty(groupName)) {
                groupName = groupName.trim();
            }
        } else {
            params.setIcon(IMInterface.getInstance().getDefaultGroupIcon(userProfileObjectList, false));
            // 针对IM群头像设置，需参数groupIconType和groupIcon
            GroupIconObject groupIconObject = new GroupIconObject();
            groupIconObject.groupIconType = this.groupIconType;
            groupIconObject.groupIcon = this.groupAvatarMediaId;
            groupIconObject.customIconObject = this.customGroupIcon;
            params.setGroupIconObject(groupIconObject);
        }

        // A null, empty or blank name is replaced by the default name built from the profiles. For
        // example, "   " becomes the default, while " Team " is trimmed only for scene groups.
        if (TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupName.trim())) {
            groupName = IMInterface.getInstance().getDefaultGroupName(userProfileObjectList, false);
        }

        params.setTitle(groupName);

        ConversationService service = IMEngine.getIMService(ConversationService.class);
        ConversationCreateCallback listener = new ConversationCreateCallback(this);
        // The callback is wrapped by TrackerManager with the activity before the service receives
        // it.
        service.createConversation(TrackerManager.trackCallback(
                listener, Callback.class, activity), params);
    }

    /**
     * Last step of every successful creation path, reached from ConversationCreateCallback,
     * GenGroupIdCallback and UpdateSearchableCallback.
     */
    void onConversationCreated(Conversation c) {
        if(!TextUtils.isEmpty(conversationId)){
            DingGuideManager.init();
            DingGuideManager.showGuideTipIfNeeded(c,conversationId);
        }

        view.dismissLoading();
        // 从外面带入了创建成功的回调，则回调
        Serializable injecter = IntentExtras.getSerializableExtra(intent, "intent_on_conversation_create");
        // An ActivityLogicInjecter passed in the intent takes over with the activity and the
        // conversation, and the activity is then not finished here. Otherwise the activity
        // finishes and the chat opens with a copy of the original intent extras; a null
        // conversation only finishes the activity.
        if (injecter instanceof ActivityLogicInjecter) {
            ((ActivityLogicInjecter) injecter).doLogic(activity, new Object[] { c });
        } else {
            activity.finish();

            if (c != null) {
                String cid = c.conversationId();
                Bundle extras = new Bundle();
                Bundle data = IntentExtras.getExtras(intent);
                if (data != null) {
                    extras.putAll(data);
                }
                IMInterface.getInstance().openChat(activity, cid, extras,true);
            }
        }
    }

    /**
     * Does nothing before a type list has arrived or when there are no owner orgs; with the 0328
     * switch off, a single owner org also returns early. The cast needs ownerOrgs to be an
     * ArrayList, and the choice comes back through request code 101.
     */
    private void showOrgSelectPage() {
        if (groupTypesAndOrgs == null) {
            return;
        }
        if (groupTypesAndOrgs.ownerOrgs == null || groupTypesAndOrgs.ownerOrgs.size() <= 0) {
            return;
        }
        if (!FeatureSwitch.isCreateGroup0328OptEnabled() && groupTypesAndOrgs.ownerOrgs.size() == 1) {
            return;
        }
        Intent orgIntent = new Intent(activity, GroupOrgSelectActivity.class);
        orgIntent.putParcelableArrayListExtra(
                "intent_key_group_org_owner",
                (ArrayList<OrgIdNameObject>)groupTypesAndOrgs.ownerOrgs);
        if (null != selectedOrg) {
            orgIntent.putExtra("org_id", selectedOrg.orgId);
        }
        activity.startActivityForResult(orgIntent, 101);
    }
}
