package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AvatarNavigator;

/**
 * The settings of one chat (opened by the conversation_setting link): its title and icon, a single chat's
 * other person, and the search in its messages. A group's name is edited from its title ($10), its icon
 * previewed, changed or removed from the avatar ($14), its members listed ($3), its qr code shown ($29) and the
 * person's nickname in it edited.
 */
public class ConversationSettingsActivity extends IMBaseActivity {
    DingtalkConversation conversationInfo;
    /** The argument the group's chat apps open with ($32); no link of the build hands one to the settings. */
    String oaActionArg;
    final Activity hostActivity = this;
    long userId;
    TextView titleView;
    AvatarImageView avatarHelper;
    UserProfileExtensionObject profileExtension;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_settings);
        titleView = (TextView) findViewById(R.id.conversation_setting_title);
        avatarHelper = (AvatarImageView) findViewById(R.id.conversation_setting_avatar);
        findViewById(R.id.conversation_setting_search).setOnClickListener(new ConversationSettingsActivity$2(this));
        avatarHelper.setOnClickListener(new ConversationSettingsActivity$14(this));
        titleView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                editTitle();
            }
        });
        membersView = findViewById(R.id.conversation_setting_members);
        membersView.setOnClickListener(new ConversationSettingsActivity$3(this));
        addMemberView = findViewById(R.id.conversation_setting_add_member);
        addMemberView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                openAddMemberPicker();
            }
        });
        android.content.IntentFilter pickerFilter = new android.content.IntentFilter(ACTION_CHOOSE_PEOPLE);
        // The contact picker (ContactInterface.navToChooseMember) answers as the choose-people-from-contact broadcast.
        pickerFilter.addAction("com.workapp.choose.people.from.contact");
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(memberPickerReceiver, pickerFilter);
        memberGrid = (android.widget.GridView) findViewById(R.id.conversation_setting_member_grid);
        memberGrid.setOnItemClickListener(new ConversationSettingsActivity$31(this));
        groupNickView = findViewById(R.id.conversation_setting_group_nick);
        groupNickView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ConversationSettingUtils.changeGroupNick(ConversationSettingsActivity.this, conversationInfo.mConversation, sourceInfo);
            }
        });
        groupIdView = findViewById(R.id.conversation_setting_group_id);
        groupIdView.setOnClickListener(new ConversationSettingsActivity$30(this));
        qrCodeView = findViewById(R.id.conversation_setting_qrcode);
        qrCodeView.setOnClickListener(new ConversationSettingsActivity$29(this));
        userId = AppContextHolder3.getInstance().account.getCurrentUid();
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                conversationInfo = DingtalkConversation.castToDisplay(conversation);
                sourceInfo = conversation.conversationId();
                isOwner = conversation.getOwnerId() == userId;
                titleView.setText(conversation.title());
                avatarHelper.setAvatar(conversation.title(), conversation.icon());
                membersView.setVisibility(isGroupChat() ? android.view.View.VISIBLE : android.view.View.GONE);
                if (isGroupChat()) {
                    conversation.getMembers(new ConversationSettingsActivity$20(ConversationSettingsActivity.this));
                    groupIdShareHelper = new com.alibaba.android.dingtalkim.utils.GroupIdShareHelper(ConversationSettingsActivity.this, conversation);
                }
                groupIdView.setVisibility(isGroupChat() ? android.view.View.VISIBLE : android.view.View.GONE);
                groupNickView.setVisibility(isGroupChat() ? android.view.View.VISIBLE : android.view.View.GONE);
                addMemberView.setVisibility(isGroupChat() ? android.view.View.VISIBLE : android.view.View.GONE);
                isEnterpriseGroup = ConversationUtils.isOrgGroup(conversation);
                qrCodeView.setVisibility(isGroupChat() && ConversationSettingUtils.isGroupQrCodeAvailable(conversation, isOwner)
                        ? android.view.View.VISIBLE : android.view.View.GONE);
                addMenuRows(conversation);
                if (ConversationUtils.isSingleChat(conversation.conversationId())) {
                    ContactInterface.getInstance().fetchUserProfileExtension(ConversationUtils.getChatterUid(conversation.conversationId()),
                            new ConversationSettingsActivity$11(ConversationSettingsActivity.this));
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showErrorToast(code, reason);
                finish();
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, getIntent().getStringExtra("conversation_id"));
    }

    /**
     * The rows that the "im_conversationSetting_container" config's menu slot of the chat's kind names, in its order
     * (those in the build): each entry of the slot is a menu list whose "value" names its rows' plug-ins (the list's
     * own plug-in is in no file).
     */
    void addMenuRows(Conversation conversation) {
        unnamed.ConfigManager6 manager = unnamed.ConfigManager6.getInstance();
        android.view.ViewGroup rows = (android.view.ViewGroup) findViewById(R.id.conversation_setting_menus);
        java.util.List<String> lists = manager == null ? null : manager.getConfig("im_conversationSetting_container").getStringArray(
                isGroupChat() ? "im_conversationSettingGroupChatMenu_slot" : "im_conversationSettingSingleChatMenu_slot",
                unnamed.SortIndexDefaults.getDefault(this));
        unnamed.ConversationSettingMenuPlugin.MenuContext menuContext = new unnamed.ConversationSettingMenuPlugin.MenuContext();
        menuContext.activity = this;
        menuContext.conversation = conversation;
        rows.removeAllViews();
        for (String list : lists == null ? java.util.Collections.<String>emptyList() : lists) {
            for (unnamed.ConversationSettingMenuPlugin plugin : unnamed.SortIndexDefaults.resolveSlotList(manager.getConfig(list), "value",
                    this, null, unnamed.ConversationSettingMenuPlugin.class)) {
                plugin.init(menuContext);
                android.view.View row = plugin.createView();
                if (row != null) {
                    rows.addView(row);
                }
            }
        }
    }

    /** A single chat shows the other person: name and avatar. */
    void renderProfileInfo() {
        titleView.setText(profileExtension.nick);
        avatarHelper.setAvatar(profileExtension.nick, profileExtension.avatarMediaId);
    }

    /** Whether the signed-in person owns the group, or is one of its admins (as the member list last told). */
    boolean isOwner;
    boolean isAdmin;
    /** Where the satisfaction survey was entered from (the last entry tapped). */
    String npsEntrance;
    /** The group icon menu, made on the first tap of the avatar. */
    DDAppCompatAlertDialog.Builder menuDialogBuilder;
    /** The conversation id the group's system messages are built for, and the menu seed they carry. */
    String sourceInfo;
    long groupId;
    android.view.View membersView;
    android.view.View qrCodeView;
    /** "My nickname in this group": opens the nickname page (ConversationSettingUtils.changeGroupNick). */
    android.view.View groupNickView;
    private long lastClickTime;

    /** A tap is handled unless it follows the last handled one within half a second. */
    boolean canHandleClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    boolean isGroupChat() {
        return conversationInfo != null && conversationInfo.mConversation != null && conversationInfo.mConversation.type() == 2;
    }

    /** A group's name is edited by its owner, or by any member where the owner allows it. */
    void editTitle() {
        if (!isGroupChat() || (conversationInfo.mConversation.getOnlyOwnerModifiable() && !isOwner)) {
            return;
        }
        ConversationSettingUtils.showEditTitleDialog(this, conversationInfo.mConversation, groupId, new ConversationSettingsActivity$10(this));
    }

    /** Ends a change: the loading dialog goes and the conversation shown is read again. */
    static void refreshConversation(final ConversationSettingsActivity activity) {
        activity.dismissLoadingDialog();
        if (activity.conversationInfo == null || activity.conversationInfo.mConversation == null) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    activity.conversationInfo = DingtalkConversation.castToDisplay(conversation);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, activity.conversationInfo.mConversation.conversationId());
    }

    static void showLoadingDialogWithMessage(ConversationSettingsActivity activity, int messageRes) {
        activity.showLoadingDialog(messageRes);
    }

    /** The screen's title follows the group's new name. */
    static void updateConversationTitle(ConversationSettingsActivity activity, String title) {
        activity.setTitle(title);
    }

    static void openGroupIconPreview(ConversationSettingsActivity activity, String icon) {
        AvatarNavigator.previewAvatar(activity, icon, activity.titleView.getText().toString());
    }

    /** The member picker's answer (a broadcast); ours is marked with ADD_MEMBER_IDENTIFY. */
    static final String ACTION_CHOOSE_PEOPLE = "com.workapp.choose.people.from.group.member";
    static final String ADD_MEMBER_IDENTIFY = "ACTIVITY_IDENTIFY_ADD_MEMBER";
    android.view.View addMemberView;
    /** An org's group: adding people asks first where the enterprise check is on (no switch of the build turns it on). */
    boolean isEnterpriseGroup;
    boolean isEnterpriseCheckEnabled;

    final android.content.BroadcastReceiver memberPickerReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (!ADD_MEMBER_IDENTIFY.equals(intent.getStringExtra("activity_identify")) || !isGroupChat()) {
                return;
            }
            java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> chosen =
                    intent.getParcelableArrayListExtra("choose_user_identities");
            if (chosen == null || chosen.isEmpty()) {
                return;
            }
            String groupName = conversationInfo.mConversation.title();
            // People the service finds unsafe to add stop the add (the pre-check's own dialog tells why).
            if (unnamed.ImGrayUtil.isConvSafePreCheckEnabled()) {
                unnamed.SafeCheckHelper.checkAddMemberSafety(ConversationSettingsActivity.this,
                        conversationInfo.mConversation.conversationId(), uidsOf(chosen),
                        new ConversationSettingsActivity$26(ConversationSettingsActivity.this, intent, null, groupName, chosen));
            } else {
                addMembers(intent, null, groupName, chosen);
            }
        }
    };

    /** Opens the member picker for this group; its answer comes back to memberPickerReceiver. */
    void openAddMemberPicker() {
        if (!isGroupChat()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("activity_identify", ADD_MEMBER_IDENTIFY);
        ConversationSettingUtils.navToAddMemberPicker(this, conversationInfo.mConversation,
                ConversationUtils.getOrgId(conversationInfo.mConversation), bundle);
    }

    /**
     * Adds the people the picker chose: their profiles are fetched first ($18), then the group gets them.
     * The type is the add-member dialog the flow came from (none from the picker).
     */
    void addMembers(android.content.Intent data, com.alibaba.android.dingtalkim.utils.IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type,
            String myGroupName, java.util.ArrayList memberList) {
        showLoadingDialog();
        unnamed.AddMemberStatistics.getInstance().startSubFlow("1");
        ContactInterface.getInstance().fetchUserProfiles(uidsOf(memberList),
                new ConversationSettingsActivity$18(this, memberList, type, myGroupName));
    }

    /** The group gets the people of the profiles; $19 hears the server. */
    static void startAddMembers(ConversationSettingsActivity activity, java.util.List profiles,
            com.alibaba.android.dingtalkim.utils.IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type, String extra) {
        if (activity.conversationInfo == null || activity.conversationInfo.mConversation == null) {
            refreshConversation(activity);
            return;
        }
        unnamed.AddMemberStatistics.getInstance().startSubFlow("6");
        java.util.List<Long> uids = uidsOf(profiles);
        IMEngine.getIMService(ConversationService.class).addMembers(new ConversationSettingsActivity$19(activity, profiles, type),
                activity.conversationInfo.mConversation.conversationId(), null, uids.toArray(new Long[0]));
    }

    /** The people added, in the chat log. */
    static void onMembersAdded(ConversationSettingsActivity activity, java.util.List profiles) {
        unnamed.ImLogger.log("ConversationSettingsActivity", "added ", String.valueOf(uidsOf(profiles)),
                " to ", activity.conversationInfo == null ? null : activity.conversationInfo.mConversation.conversationId());
    }

    /** Whether one of the people (profiles or identities) is the uid. */
    static boolean isUserInList(java.util.List members, long uid) {
        return uidsOf(members).contains(uid);
    }

    static java.util.List<Long> uidsOf(java.util.List members) {
        java.util.List<Long> uids = new java.util.ArrayList<Long>();
        if (members == null) {
            return uids;
        }
        for (Object member : members) {
            if (member instanceof com.alibaba.android.dingtalk.userbase.model.UserIdentityObject) {
                uids.add(((com.alibaba.android.dingtalk.userbase.model.UserIdentityObject) member).uid);
            } else if (member instanceof com.alibaba.android.dingtalk.userbase.model.UserProfileObject) {
                uids.add(((com.alibaba.android.dingtalk.userbase.model.UserProfileObject) member).uid);
            }
        }
        return uids;
    }

    @Override
    public void onDestroy() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(memberPickerReceiver);
        super.onDestroy();
    }

    /** The group's member grid: the members' profiles (the owner first), then the add and remove tiles. */
    android.widget.GridView memberGrid;
    MemberGridAdapter memberAdapter;
    java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject> memberProfiles =
            new java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>();
    /** The members but the owner, as the member list ($20) last told, and the person's role there. */
    java.util.List<Long> memberIds;
    boolean isGroupOwner;
    boolean isGroupAdmin;
    com.alibaba.wukong.im.Member.RoleType currentRole = com.alibaba.wukong.im.Member.RoleType.MEMBER;

    /** The member list came ($20): the person's role is kept and the grid shows the members' profiles. */
    static void onMembersLoaded(final ConversationSettingsActivity activity, long ownerId, final java.util.List<Long> memberIds,
            java.util.Set<Long> adminIds) {
        activity.isOwner = activity.isGroupOwner;
        activity.isAdmin = activity.isGroupAdmin;
        final java.util.List<Long> uids = new java.util.ArrayList<Long>();
        if (ownerId > 0) {
            uids.add(ownerId);
        }
        uids.addAll(memberIds);
        ContactInterface.getInstance().fetchUserProfiles(uids,
                new com.alibaba.android.dingtalkbase.rpc.ApiEventListener<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>>() {
            @Override
            public void onDataReceived(java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject> profiles) {
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                java.util.Map<Long, com.alibaba.android.dingtalk.userbase.model.UserProfileObject> byUid =
                        new java.util.HashMap<Long, com.alibaba.android.dingtalk.userbase.model.UserProfileObject>();
                if (profiles != null) {
                    for (com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile : profiles) {
                        if (profile != null) {
                            byUid.put(profile.uid, profile);
                        }
                    }
                }
                java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject> ordered =
                        new java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>();
                for (Long uid : uids) {
                    com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile = byUid.get(uid);
                    if (profile == null) {
                        // a person the user service does not know shows by uid
                        profile = new com.alibaba.android.dingtalk.userbase.model.UserProfileObject();
                        profile.uid = uid;
                        profile.nick = String.valueOf(uid);
                    }
                    ordered.add(profile);
                }
                activity.memberProfiles = ordered;
                if (activity.memberAdapter == null) {
                    activity.memberAdapter = new MemberGridAdapter(activity);
                    activity.memberGrid.setAdapter(activity.memberAdapter);
                } else {
                    activity.memberAdapter.notifyDataSetChanged();
                }
                activity.memberGrid.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onException(String code, String reason) {
                unnamed.ImLogger.log("ConversationSettingsActivity", "member profiles failed: ", code, " ", reason);
            }

            @Override
            public void onProgress(java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject> data, int progress) {
            }
        });
    }

    /** The grid's add tile. */
    static void onAddTileClick(ConversationSettingsActivity activity) {
        activity.openAddMemberPicker();
    }

    /** The grid's remove tile (the owner's and admins'): the member picker of the group, for whom to remove. */
    static void openRemoveMemberPicker(ConversationSettingsActivity activity) {
        if (!activity.isGroupChat()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", activity.conversationInfo.mConversation.conversationId());
        ContactInterface.getInstance().navToChooseMember(activity, activity.conversationInfo.mConversation.conversationId(),
                1, Math.max(1, activity.memberProfiles.size() - 1), 0, true, bundle);
    }

    /** The grid: each member (their nick), then an add tile (type 1), then a remove tile (type 2) for the owner and admins. */
    static final class MemberGridAdapter extends android.widget.BaseAdapter {
        private final ConversationSettingsActivity activity;

        MemberGridAdapter(ConversationSettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.memberProfiles.size() + (activity.isGroupOwner || activity.isGroupAdmin ? 2 : 1);
        }

        @Override
        public Object getItem(int position) {
            return position < activity.memberProfiles.size() ? activity.memberProfiles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            int members = activity.memberProfiles.size();
            if (position < members) {
                return 0;
            }
            return position == members ? 1 : 2;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            view.setPadding(8, 8, 8, 8);
            int type = getItemViewType(position);
            if (type == 0) {
                view.setText(activity.memberProfiles.get(position).nick);
            } else {
                view.setText(type == 1 ? R.string.conversation_setting_member_add : R.string.conversation_setting_member_remove);
            }
            return view;
        }
    }

    /** A group's number row ($30): shares the number people find the group by. */
    android.view.View groupIdView;
    com.alibaba.android.dingtalkim.utils.GroupIdShareHelper groupIdShareHelper;
}
