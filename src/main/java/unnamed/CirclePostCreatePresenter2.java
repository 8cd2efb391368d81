package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.circle.create.concircle.FeedCreateRequest;
import com.alibaba.android.dingtalk.circle.create.model.CreateFeedExtend;
import com.alibaba.android.dingtalk.circle.create.model.PostTagObject;
import com.alibaba.android.dingtalk.circle.create.widget.CategoryBottomSheet;
import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedInputPanel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateAuthScopeModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.PostCreateAuthScopeObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.AtUserDelegate;
import com.alibaba.android.dingtalk.circle.profession.create.AtUserDelegate$1;
import com.alibaba.android.dingtalk.circle.profession.create.ProfessionCircleScopeActivity;
import com.alibaba.android.dingtalk.circle.profession.create.ProfessionScopeObject;
import com.alibaba.android.dingtalk.circle.profession.create.ProfessionTopicObject;
import com.alibaba.android.dingtalk.circle.profession.create.plugin.PostComposePluginView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.BaseLocationView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ContentScopeView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ContentScopeView$3;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionChoosePlateView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionFeedEditText;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionSendToPosView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionSyncToGroupView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.UserRemindView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostOperationObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ScopeDataObject;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.selrovel.protocol.android.LWP;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class CirclePostCreatePresenter2 extends BasePostCreateView {
    boolean topicDetected = false;
    ContentScopeView scopeView;
    protected ProfessionFeedEditText feedEditText;
    final Runnable refreshScopeRunnable = () -> this.refreshScope();
    private View optionalLayout;
    private AtUserController atUserController;
    private SyncGroupController syncGroupController;
    private ProfessionSendToPosView sendToPosView;
    private ProfessionChoosePlateView plateView;
    private ProfessionScopeObject scopeObject;
    private CategoryBottomSheet categorySheet;
    private ContentCategoryObject categoryObject;
    private JSONObject extraJson;
    private AtUserDelegate atUserDelegate;
    final Runnable orgTopicTipRunnable = new Runnable() {
        @Override
        public final void run() {
            if (CirclePostCreatePresenter2.this.scopeView == null) {
                return;
            }
            CirclePostCreatePresenter2.this.scopeView.setScopeObject(CirclePostCreatePresenter2.this.scopeObject);
            SyncGroupController syncController = CirclePostCreatePresenter2.this.syncGroupController;
            if (syncController != null) {
                int scopeFlag = CirclePostCreatePresenter2.this.scopeView.getScopeType() != 2 ? 1 : 0;
                if (!syncController.syncView.manualSelected) {
                    if (scopeFlag != 0) {
                        syncController.syncView.bindConversations(syncController.conversations, true);
                        return;
                    }
                    syncController.syncView.bindConversations(null, false);
                }
            }
        }
    };
    public CirclePostCreatePresenter2(Activity activity, FeedCreateRequest request, PostComposePluginView pluginView) {
        super(activity, request);
        this.activity = activity;
        this.pluginView = pluginView;
    }

    @Override
    public final void bindInputViews(FeedInputPanel panel, ProfessionFeedEditText text) {
        if (panel == null || text == null) {
            return;
        }
        inputPanel = panel;
        feedEditText = text;
        if (feedEditText != null) {
            feedEditText.setEnableDetectTopicSymbol(virtualAccount.isCanInputTopic() || IdValidator.isOrgTag(tagType));
            feedEditText.setEnableDetectAtSymbol(true);
            feedEditText.initTopic(!IdValidator.isOrgTag(tagType) ? null : getTopicFromText(this.content), tagType);
            feedEditText.setOnTopicUpdateListener(new TopicUpdateListener(this));
        }
        panel.addActionItem(new FeedInputPanel.ActionItem(3, AppResources2.StringRes.icon_face, AppResources2.ColorRes.ui_common_action_icon_color, view -> this.onFaceClick(view)));
        if (virtualAccount.isCanInputTopic()) {
            panel.addActionItem(new FeedInputPanel.ActionItem(5, AppResources2.StringRes.icon_XDS_Topic, AppResources2.ColorRes.ui_common_action_icon_color, view -> this.onTopicClick(view)));
        }
        if (CircleSwitches.isAtUserEnabled()) {
            panel.addActionItem(new FeedInputPanel.ActionItem(7, AppResources2.StringRes.icon_at, AppResources2.ColorRes.ui_common_action_icon_color, view -> this.onAtClick(view)));
        }
    }

    // Returns the first non-empty text enclosed by a pair of '#', or null
    private String getTopicFromText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<Integer> marks = new LinkedList<>();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) == '#') {
                if (marks.isEmpty()) {
                    marks.add(i);
                } else {
                    int last = marks.size() - 1;
                    int start = marks.get(last);
                    marks.remove(last);
                    CharSequence topic = text.subSequence(start + 1, i);
                    if (!TextUtils.isEmpty(topic)) {
                        return topic.toString();
                    }
                    marks.add(i);
                }
            }
        }
        return null;
    }

    private void onFaceClick(View view) {
        pluginView.onInputPanelItemClick(view, 3);
    }

    private void onTopicClick(View view) {
        pluginView.onInputPanelItemClick(view, 5);
    }

    private void onAtClick(View view) {
        pluginView.onInputPanelItemClick(view, 7);
        openAtUserPicker(true);
    }

    @Override
    public final void bindLocationView(View v, BaseLocationView defaultLocationView) {
        if (v == null) {
            return;
        }
        optionalLayout = v.findViewById(AppResources2.IdRes.circle_user_optional_layout);
        BaseLocationView locationView = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_location);
        if (locationView.getLocationView() != null) {
            locationView.getLocationView().setOnClickListener(view -> CirclePostCreatePresenter2.this.onLocationClick(view));
        }
        locationPicker = new LocationPickDelegate(activity, locationView);
        locationPicker.registerPoiReceiver();

        scopeView = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_content_scope);
        View scopeDivider = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_content_scope_divider);
        if (!CircleSwitches.isContentScopeEnabled() || isDisableContentScope()) {
            scopeView.setVisibility(View.GONE);
            scopeDivider.setVisibility(View.GONE);
        } else {
            scopeDivider.setVisibility(View.VISIBLE);
            scopeView.setVisibility(View.VISIBLE);
            scopeView.setEditable(virtualAccount.isCanSelectScope());
            if (scopeView != null) {
                scopeView.setOnClickListener((v1 -> onScopeClick(v1)));
            }
        }

        UserRemindView atUserView = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_at_user);
        atUserController = new AtUserController(activity, atUserView);
        AtUserController atController = atUserController;
        if (atController.receiver == null) {
            atController.receiver = new AtUserController$1(atController);
        }
        IntentFilter atUserFilter = new IntentFilter();
        atUserFilter.addAction("com.workapp.choose.people.from.contact");
        LocalBroadcastManager.getInstance(ResourceUtils4.appContext).registerReceiver(atController.receiver, atUserFilter);
        if (atUserView != null) {
            atUserView.setOnClickListener((v12 -> this.onAtUserClick(v12)));
        }

        ProfessionSyncToGroupView syncToGroupView = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_sync_to_group);
        View syncToGroupDivider = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_sync_to_group_divider);
        if (CircleSwitches.isSyncToGroupEnabled() && !isDisableSyncToGroups()) {
            syncToGroupView.setVisibility(View.VISIBLE);
            syncToGroupDivider.setVisibility(View.VISIBLE);

            syncGroupController = new SyncGroupController(activity, syncToGroupView);
            SyncGroupController syncController = syncGroupController;
            if (syncController.receiver == null) {
                syncController.receiver = new SyncGroupController$1(syncController);
            }
            IntentFilter groupFilter = new IntentFilter();
            groupFilter.addAction("choose_enterprise_group_conversation");
            groupFilter.addAction("choose_cooperative_group_conversation");
            LocalBroadcastManager.getInstance(ResourceUtils4.appContext).registerReceiver(syncController.receiver, groupFilter);
            syncToGroupView.setOnClickListener(view -> this.onSyncGroupClick(view));
        } else {
            syncToGroupView.setVisibility(View.GONE);
            syncToGroupDivider.setVisibility(View.GONE);
        }

        sendToPosView = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_send_to_pos);
        View divider = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_content_send_to_pos_divider);
        if (!isEnableSendTo()) {
            sendToPosView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            sendToPosView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            String sendToParams = getSendToParams();
            if (!TextUtils.isEmpty(sendToParams)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONObject.parseObject(sendToParams);
                } catch (Throwable t) {
                    Logger3.error("parse send to param error : " + t.getMessage());
                }
                onExtraJson(jsonObject);
            }
            sendToPosView.setOnClickListener(view -> this.onSendToPosClick(view));
        }

        plateView = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_choose_palate);
        View chooseDivider = optionalLayout.findViewById(AppResources2.IdRes.profession_circle_post_choose_plate_divider);
        if (!isEnableSelectPlate()) {
            plateView.setVisibility(View.GONE);
            chooseDivider.setVisibility(View.GONE);
        } else {
            plateView.setVisibility(View.VISIBLE);
            chooseDivider.setVisibility(View.VISIBLE);
            plateView.setOnClickListener(this::onChoosePlateClick);
        }

        atUserDelegate = new AtUserDelegate(activity);
        atUserDelegate.callback = (z, arrayList) -> this.addAtUsers(z, arrayList);
        feedEditText.setAtUserTipsListener(new AtUserTipListener(this));
        AtUserDelegate delegate = atUserDelegate;
        if (delegate.receiver == null) {
            delegate.receiver = new AtUserDelegate$1(delegate);
        }
        IntentFilter delegateFilter = new IntentFilter();
        delegateFilter.addAction("com.workapp.choose.people.from.contact");
        LocalBroadcastManager.getInstance(ResourceUtils4.appContext).registerReceiver(delegate.receiver, delegateFilter);
    }

    @Override
    public final void onInitView() {
        if (bizType < 0) {
            DtToastTool.showWarning(ResourceUtils4.getString(AppResources2.StringRes.and_wrong_arguments), 1);
            activity.finish();
            return;
        }
        if (postId > 0) {
            if (TextUtils.isEmpty(token)) {
                DtToastTool.showWarning(ResourceUtils4.getString(AppResources2.StringRes.and_wrong_arguments), 1);
                activity.finish();
                return;
            }
            locationEnabled = true;
        }
        if (postId <= 0L) {
            postId = -LWP.currentServerTime();
        }
    }

    private void onLocationClick(View view) {
        locationPicker.requestLocationPermission();
    }

    private void onScopeClick(View view) {
        ContentScopeView scopeView = this.scopeView;
        if (scopeView.redDotView.getVisibility() == View.VISIBLE) {
            scopeView.redDotView.setVisibility(View.GONE);
            PreferenceUtils2.putBoolean("ref_circle_content_scope_red_dot_need_show", false);
        }
        if (scopeView.editable) {
            Intent intent = new Intent();
            intent.setClass(activity, ProfessionCircleScopeActivity.class);
            boolean z = false;
            Map<String, String> atUsers = feedEditText.getAtUserMap(false);
            if (atUsers != null && !atUsers.isEmpty()) {
                z = true;
            }

            intent.putExtra("extra_profession_is_at_user", z);
            intent.putExtra("extra_profession_selected_scope_object", scopeView.getScopeObject());
            activity.startActivityForResult(intent, 16);
            return;
        }
        if (IdValidator.isAnnouncer(virtualAccount.getAuthorType(), virtualAccount.getAuthorUid())) {
            scopeView.showTip(AppResources2.StringRes.dt_circle_post_create_announcer_visibility_tip, null);
            return;
        }
        if (topicDetected && IdValidator.isOrgTag(tagType)) {
            scopeView.showTip(AppResources2.StringRes.dt_circle_post_create_org_topic_tip, null);
            return;
        }
        if (topicDetected) {
            scopeView.showTip(AppResources2.StringRes.dt_circle_post_create_topic_visibility_tip, refreshScopeRunnable);
        }
    }

    private void refreshScope() {
        if (scopeView == null) {
            return;
        }
        scopeView.setScopeObject(ScopeDialogs.createScope(activity, 0));
    }

    private void onAtUserClick(View view) {
        AtUserController controller = atUserController;
        if (controller != null) {
            ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
            builder.setChooseMode(0).setShowOrgContacts(false).setShowExternalContacts(false).setShowFriends(false)
                    .setSelectedUsers(controller.selectedUsers)
                    .setActivityIdentify("Circle_Post_Create_Activity_Choose_Contact_Identity_flag")
                    .setCountLimit(11).setTitle(ResourceUtils4.getString(AppResources2.StringRes.dt_circle_post_create_at_user));
            CircleRouter.chooseContacts(ActivityUtils2.getActivity(controller.context), builder);
        }
    }

    private void addAtUsers(boolean flag, ArrayList<UserIdentityObject> arrayList) {
        if (CollectionUtils3.isEmpty(arrayList)) {
            return;
        }

        if (feedEditText == null || CollectionUtils3.isEmpty(arrayList)) {
            return;
        }
        Editable text = feedEditText.getText();
        if (text == null) {
            return;
        }
        boolean inserted = false;
        Map<String, String> atMap = feedEditText.getAtUserMap(false);
        if (atMap == null || atMap.isEmpty()) {
            inserted = false;
        } else {
            for (UserIdentityObject user : arrayList) {
                if (user == null) {
                    continue;
                }
                atMap.put(String.valueOf(user.uid), user.nick);
            }
            if (atMap.size() > 10) {
                if (feedEditText.atUserTipsListener != null) {
                    feedEditText.atUserTipsListener.onAtUserCountLimit();
                }
                inserted = true;
            }
        }
        if (!inserted) {
            for (int i = 0; i < arrayList.size(); i++) {
                UserIdentityObject user = arrayList.get(i);
                if (user == null) {
                    continue;
                }
                // The first user gets no '@' when the '@' was already typed
                String symbol = (!flag && i == 0) ? "" : "@";
                feedEditText.atUserMap.put(String.valueOf(user.uid), user.nick);
                SpannableStringBuilder spannedText = new SpannableStringBuilder(StringUtils2.concat(new String[]{symbol, user.nick, "\u0007"}));
                spannedText.setSpan(" ", spannedText.length() - 1, spannedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                try {
                    text.insert(feedEditText.getSelectionStart(), spannedText);
                } catch (Exception e) {
                    Logger3.errorWithTag("addAt", "error: " + e.getMessage());
                }
            }
            if (feedEditText.atUserTipsListener != null) {
                feedEditText.atUserTipsListener.onInsertAtUser();
            }
        }
    }

    void openAtUserPicker(boolean z) {
        if (scopeView.getScopeType() == 2) {
            CircleRouter.showTipDialog(activity, null, ResourceUtils4.getString(AppResources2.StringRes.dt_circle_at_user_private_tips),
                    ResourceUtils4.getString(AppResources2.StringRes.dt_common_i_know), null, null);
            return;
        }
        Map<String, String> atUsers = feedEditText.getAtUserMap(false);
        int userSize = atUsers == null ? 0 : atUsers.size();
        if (userSize >= 10) {
            CircleRouter.showTipDialog(activity, null, String.format(ResourceUtils4.getString(AppResources2.StringRes.dt_circle_at_user_max_count_tips), 10),
                    ResourceUtils4.getString(AppResources2.StringRes.dt_common_i_know), null, null);
            return;
        }
        if (atUserDelegate != null) {
            atUserDelegate.needAtSymbol = z;
            int count = 10 - userSize;
            ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
            builder.setChooseMode(1).setShowOrgContacts(false).setShowExternalContacts(false).setShowFriends(false)
                    .setActivityIdentify("Circle_At_User_Choose_Contact_Identity_flag").setCountLimit(count).setShowCountLimitTip(true)
                    .setCountLimitTip(String.format(ResourceUtils4.getString(AppResources2.StringRes.dt_circle_at_user_max_count_tips), count))
                    .setTitle(ResourceUtils4.getString(AppResources2.StringRes.dt_circle_at_user_title_text));
            CircleRouter.chooseContacts(ActivityUtils2.getActivity(atUserDelegate.context), builder);
        }
    }

    private void onSyncGroupClick(View view) {
        if (syncGroupController != null) {
            CircleTracker.getInstance().trackClick("groupSync", null, null);

            ProfessionScopeObject scopeObject = scopeView.getScopeObject();
            if (scopeObject != null && scopeObject.getScopeType() == 2) {
                syncGroupController.showTip(AppResources2.StringRes.dt_circle_sync_to_group_tips, null);
            } else {
                SyncGroupController controller = syncGroupController;
                Activity hostActivity = ActivityUtils2.getActivity(controller.context);
                if (ActivityUtils2.isActivityAlive(hostActivity)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("choose_mode", 0);
                    bundle.putString("activity_identify", "Circle_Post_Create_Activity_Choose_Group_Identity_flag");
                    bundle.putBoolean("search_mode_enabled", true);
                    bundle.putBoolean("intent_key_only_show_my_group", false);
                    bundle.putInt("count_limit", 20);
                    ArrayList recipients = new ArrayList<>();
                    if (controller.conversations != null) {
                        for (Conversation conversation : controller.conversations) {
                            if (conversation != null) {
                                MessageRecipientDataObject recipient = MessageRecipientDataObject.fromConversation(DingtalkConversation.castToDisplay(conversation));
                                if (recipient != null) {
                                    recipients.add(recipient);
                                }
                            }
                        }
                    }
                    bundle.putParcelableArrayList("conversation", recipients);
                    IMInterface.getInstance().chooseGroupConversation(hostActivity, bundle);
                }
            }
        }
    }

    private void onSendToPosClick(View v) {
        String str = extraJson == null ? null : extraJson.toJSONString();
        CircleRouter.openSendToPage(activity, getSendToUrl(), str);
    }

    private void onChoosePlateClick(View view) {
        pluginView.onChoosePlateClick();
    }

    @Override
    public final void onExtraJson(JSONObject json) {
        extraJson = json;
        sendToPosView.bindSendToInfo(json);
    }

    @Override
    public final void onCircleAuthChanged(CircleCreatePostAuth circleCreatePostAuth) {
        optionalLayout.setVisibility(View.VISIBLE);
        if (topicDetected && canSelectScope()) {
            scopeView.refresh();
            return;
        }
        if (PostCreateAuthScopeObject.fromIdl(circleCreatePostAuth.postCreateAuthScope) == null && canSelectScope()) {
            scopeView.refresh();
            return;
        }
        if (ProfessionPostCreatePresenter.hasLocalDraft() && canSelectScope()) {
            scopeView.refresh();
            return;
        }
        if (scopeView != null) {
            PostCreateAuthScopeObject authScope = PostCreateAuthScopeObject.fromIdl(circleCreatePostAuth.postCreateAuthScope);
            ScopeDataObject scopeData = null;
            if (authScope != null) {
                scopeData = new ScopeDataObject();
                scopeData.setScopeType(authScope.scopeType);
                scopeData.setOrgId(authScope.scopeOrgId);
                scopeData.setOrgName(authScope.scopeOrgName);
            }
            scopeObject = ScopeDialogs.fromScopeData(activity, scopeData,
                    !"announcer".equals(virtualAccount.getAuthorType()));
            scopeView.setScopeObject(scopeObject);
            if (canSelectScope()) {
                scopeView.refresh();
            }
        }
    }

    @Override
    public final void onTopicSelected(ProfessionTopicObject topicObject) {
        if (topicObject == null) {
            return;
        }
        ProfessionFeedEditText editText = this.feedEditText;
        boolean z = isTopicExclusiveChoice();
        if (topicObject != null && !editText.isTopicLimitReached()) {
            CharSequence text = null;
            if ("input".equals(topicObject.from)) {
                text = topicObject.charSequenceWithoutFirstTopic();
            } else if (editText.isInputtingTopic(z)) {
                text = topicObject.charSequenceWithoutSpace();
            } else {
                text = topicObject.charSequenceWithSpace();
            }
            Editable span = editText.getText();
            if (span != null) {
                try {
                    int position;
                    if (editText.isInputtingTopic(z)) {
                        int start = span.getSpanStart(editText.topicSpan);
                        int end = span.getSpanEnd(editText.topicSpan);
                        if (start >= 0 && end <= span.length()) {
                            span.replace(start, end, "");
                        }
                        position = start;
                    } else {
                        position = editText.getSelectionStart();
                    }
                    span.insert(position, text);
                } catch (Exception e) {
                    Logger3.errorWithTag("insertTopic", "error: " + e.getMessage());
                }
                if (editText.topicUpdateListener != null) {
                    editText.topicUpdateListener.onTopicInsert();
                }
            }
        }
    }

    @Override
    public final CircleCreatePostAuth getCreatePostAuth() {
        PostCreateAuthScopeModel model;
        CircleCreatePostAuth auth = new CircleCreatePostAuth();
        if (!TextUtils.isEmpty(virtualAccount.getScopeOrgName()) && !IdValidator.isInvalidId(virtualAccount.getScopeOrgId())) {
            model = new PostCreateAuthScopeModel();
            model.scopeType = 3;
            model.scopeOrgId = virtualAccount.getScopeOrgId();
            model.scopeOrgName = virtualAccount.getScopeOrgName();
            auth.postCreateAuthScope = model;
        }
        return auth;
    }

    @Override
    public final void onCategoriesLoaded(List<ContentCategoryObject> categories) {
        if (CollectionUtils3.isEmpty(categories)) {
            return;
        }
        if (categorySheet == null) {
            categorySheet = new CategoryBottomSheet();
            categorySheet.setOnCategoryClickListener((view, categoryObject) -> this.onCategorySelected(view, categoryObject));
        }
        categorySheet.show(((FragmentActivity)activity).getSupportFragmentManager(), "CategoryBottomSheet");
        categorySheet.setTitle(ResourceUtils4.getString(AppResources2.StringRes.dt_circle_bottom_sheet_choose_plate_title));
        categorySheet.setData(categoryObject, categories);
    }

    private void onCategorySelected(View view, ContentCategoryObject categoryObject) {
        if (categoryObject != null) {
            this.categoryObject = categoryObject;
            categorySheet.dismiss();
            ProfessionChoosePlateView plate = plateView;
            ContentCategoryObject selected = this.categoryObject;
            if (selected == null) {
                plate.iconView.setText(AppResources2.StringRes.icon_DTXX_work_outlined);
                plate.iconView.setTextColor(ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_level3_base_color));
                plate.nameView.setText("");
                return;
            }
            plate.iconView.setText(AppResources2.StringRes.icon_DTXX_work_filled);
            plate.iconView.setTextColor(ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_yellow1_color));
            plate.nameView.setText(selected.name);
        }
    }

    @Override
    public final void onParamsChanged(Map<String, String> params) {
        if (params == null) {
            return;
        }
        feedEditText.setAtMap(params);
    }

    @Override
    public final boolean canRecoverDraft(PostContent content) {
        boolean canRecover = false;
        Map<String, String> atMap = feedEditText.getAtUserMap(true);
        if (atMap != null && !atMap.isEmpty()) {
            content.setAtUids(atMap);
            canRecover = true;
        }
        return canRecover;
    }

    @Override
    public final void onContentPrepared(PostContent content) {
        if (content == null) {
            return;
        }
        if (scopeView != null) {
            scopeView.setScopeObject(ScopeDialogs.fromScopeData(activity, content.getScopeData(), true));
        }
    }

    @Override
    public final void onInitData() {
        if (scopeView != null && !IdValidator.isAnnouncer(virtualAccount.getAuthorType(), virtualAccount.getAuthorUid())) {
            ContentScopeView view = scopeView;
            ProfessionScopeObject selectedScope = view.currentScope;
            // Remember the last selected scope for 30 days
            ObjectStorage.saveAsync(ResourceUtils4.appContext, selectedScope, "key_circle_content_scope_last_selected_object",
                    Long.valueOf(UserSession.getInstance().account.getCurrentUid()), 2592000L, new ContentScopeView$3(view));
        }
    }

    @Override
    public final void onDraftRecovered(PostContent content) {
        if (scopeView != null) {
            ProfessionScopeObject scopeObject = scopeView.getScopeObject();
            ScopeDataObject scopeDataObject = null;
            if (scopeObject != null) {
                scopeDataObject = new ScopeDataObject();
                scopeDataObject.setScopeType(scopeObject.getScopeType());
                scopeDataObject.setOrgId(scopeObject.getOrgId());
                scopeDataObject.setOrgName(scopeObject.getScopeName());
            }
            content.setScopeData(scopeDataObject);
        }
    }

    @Override
    public final ComposedPostObject composePost(PostContent content) {
        ComposedPostObject postObject = super.composePost(content);
        if (postObject.operation == null) {
            postObject.operation = new PostOperationObject();
        }
        if (scopeView != null) {
            postObject.scope = scopeView.getScopeType();
            postObject.operation.setScopeType(scopeView.getScopeType());
            postObject.operation.setScopeIds(scopeView.getScopeIds());
        }
        if (!(extraJson == null || extraJson.isEmpty())) {
            postObject.extension = mergeExtensionInfo(postObject);
        }
        Map<String, String> atMap = feedEditText.getAtUserMap(true);
        if (atMap != null && !atMap.isEmpty()) {
            postObject.operation.setAtUids(atMap);
        }
        return postObject;
    }

    private boolean canSelectScope() {
        return !"announcer".equals(virtualAccount.getAuthorType()) && 2 == tagType && virtualAccount.isCanSelectScope();
    }

    @Override
    public final boolean isEditMode() {
        return (!TextUtils.isEmpty(getShareUrlFrom()) && !"moment_forward".equals(sourceFrom)) || isWaitUntilFinish();
    }

    @Override
    public final boolean isForwardMode() {
        return TextUtils.isEmpty(getShareUrlFrom()) && !"announcer".equals(getSendType());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentScopeView scopeView = this.scopeView;
        if (scopeView != null && requestCode == 16) {
            if (resultCode == -1 && data != null) {
                ProfessionScopeObject scopeObject = (ProfessionScopeObject) data.getSerializableExtra("extra_profession_selected_scope_object");
                if (scopeObject != null) {
                    scopeView.setScopeObject(scopeObject);
                }
            }
        }
        if (syncGroupController != null) {
            syncGroupController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void prepareSubmit() {
        AtUserController atController = atUserController;
        if (atController != null && atController.receiver != null) {
            LocalBroadcastManager.getInstance(ResourceUtils4.appContext).unregisterReceiver(atController.receiver);
        }
        SyncGroupController syncController = syncGroupController;
        if (syncController != null && syncController.receiver != null) {
            LocalBroadcastManager.getInstance(ResourceUtils4.appContext).unregisterReceiver(syncController.receiver);
        }
        locationPicker.unregisterPoiReceiver();
        AtUserDelegate delegate = atUserDelegate;
        if (delegate != null && delegate.receiver != null) {
            LocalBroadcastManager.getInstance(ResourceUtils4.appContext).unregisterReceiver(delegate.receiver);
        }
    }

    @Override
    public final boolean canSubmit() {
        if (!isForceSelectPlate()) {
            return true;
        }
        if (categoryObject == null || CollectionUtils2.isEmpty(categoryObject.categoryTags)) {
            ActivityUtils2.showToast(AppResources2.StringRes.dt_circle_create_post_no_plate_tip);
            return false;
        }
        return true;
    }

    @Override
    public final CreateFeedExtend getFeedExtend() {
        CreateFeedExtend extend = new CreateFeedExtend();
        if (CircleSwitches.isSyncToGroupEnabled()) {
            if (syncGroupController != null) {
                List<String> conversationIds = null;
                if (!CollectionUtils3.isEmpty(syncGroupController.conversations)) {
                    conversationIds = new ArrayList<>();
                    for (int i = 0; i < syncGroupController.conversations.size(); i++) {
                        Conversation conversation = (Conversation) syncGroupController.conversations.get(i);
                        if (conversation != null) {
                            conversationIds.add(conversation.conversationId());
                        }
                    }
                }
                extend.addSync2ConversionIds(conversationIds);
            }
        }
        if (!(categoryObject == null || CollectionUtils2.isEmpty(categoryObject.categoryTags))) {
            for (CcContentTagObject ccContentTagObject : categoryObject.categoryTags) {
                if (ccContentTagObject != null) {
                    extend.addTopic(new PostTagObject(ccContentTagObject.tagId, ccContentTagObject.name, ccContentTagObject.tagType, ccContentTagObject.bizId));
                }
            }
        }
        List<SNPostTagObject> topics = feedEditText.getTopicObjects();
        if (CollectionUtils3.isEmpty(topics)) {
            return extend;
        }
        int topicCount = Math.min(topics.size(), 10);
        for (int index = 0; index < topicCount; index++) {
            SNPostTagObject topic = topics.get(index);
            if (topic != null) {
                String len;
                PostTagObject postTagObject = new PostTagObject();
                postTagObject.name = topic.name;
                postTagObject.tagType = tagType;
                if (IdValidator.isOrgTag(tagType)) {
                    postTagObject.tagId = topicId;
                    len = String.valueOf(bizId);
                } else {
                    if (bizId == 0) {
                        len = "ugc";
                    } else {
                        len = String.valueOf(bizId);
                    }
                }
                postTagObject.bizId = len;
                extend.addTopic(postTagObject);
            }
        }
        return extend;
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
    }

    private String mergeExtensionInfo(ComposedPostObject composedPost) {
        if (extraJson != null && !extraJson.isEmpty()) {
            if (TextUtils.isEmpty(composedPost.extension)) {
                return extraJson.toString();
            }
            try {
                JSONObject jsonObj = JSONObject.parseObject(composedPost.extension);
                if (!jsonObj.containsKey("customMap")) {
                    jsonObj.put("customMap", extraJson.getJSONObject("customMap"));
                } else {
                    JSONObject postCustomMap = jsonObj.getJSONObject("customMap");
                    JSONObject customMap = extraJson.getJSONObject("customMap");
                    if (customMap != null && !customMap.isEmpty()) {
                        for (Map.Entry<String, Object> entry : customMap.entrySet()) {
                            postCustomMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                return jsonObj.toString();
            } catch (Throwable t) {
                Logger3.errorWithTag("mergePostExtensionInfo", "merge error : " + t.getMessage());
            }
        }
        return composedPost.extension;
    }

}
