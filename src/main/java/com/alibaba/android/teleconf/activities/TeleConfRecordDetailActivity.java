/*
 * Shows the call history for one contact or a group: a header with avatar, name, number and a
 * start-call action, and below it the past calls grouped by day. onCreate reads the records and
 * target uids from the intent and builds the header in single-user, multi-user or no-target mode.
 * On a worker thread it turns the records into day header, call and footer rows with
 * buildDetailList and hands them to RecordAdapter through MainHandler6. Profiles are then loaded
 * for one uid or many into userProfiles, which the start-call button and the number menu read
 * later. A message listener merges new records of the same conversation into confRecords and
 * rebuilds the rows, and checkExternalContact with bindActionButtons chooses the bottom action for
 * business calls.
 */
package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.data.ExternalUserObject;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject;
import com.alibaba.android.teleconf.operation.TeleConfConfigCenter;
import com.alibaba.android.teleconf.operation.TeleConfMenuManager;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.android.teleconf.widget.UnFoldGridView;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.CallLauncher;
import unnamed.CallOptionLauncher;
import unnamed.CallTimeFormatter;
import unnamed.ClipboardUtils;
import unnamed.ConfFeatureSwitches;
import unnamed.ConfigHelper2;
import unnamed.ContactHelper2;
import unnamed.DateUtils2;
import unnamed.ExternalUserItem;
import unnamed.MainHandler6;
import unnamed.MultiUserAdapter;
import unnamed.MultiUserItem;
import unnamed.NumberUtils;
import unnamed.PhoneNumberHelper;
import unnamed.RecordAdapter;
import unnamed.RecordNavigator;
import unnamed.ResourceIds3;
import unnamed.StringUtils2;
import unnamed.TrackerManager;
import unnamed.UserProfileItem;
import unnamed.VipCallHelper;

public class TeleConfRecordDetailActivity extends DingtalkBaseActivity {
    /**
     * Used as the log tag and also as the name passed to ActivityUtils2.getThread, so each worker
     * task started here asks for a thread under this same name.
     */
    static final String TAG = TeleConfRecordDetailActivity.class.getSimpleName();
    // Phone number of a single peer; never assigned in this class, so it stays null
    private static String number;
    private TextView confActionText;
    /**
     * Row holding the peer's phone number; it is shown only in single-user or no-target mode, for
     * non-VIP records with a non-empty number, and the multi-user branch always hides it.
     */
    private View singleUserNumberLayout;
    private TextView userNumberView;
    private View confActionLayout;
    private ImageView externalContactIcon;

    /**
     * Hidden by the first posted update that finds both the adapter and a built row list.
     */
    LinearLayout loadingLayout;
    /**
     * The avatar opens a profile on click; the uid it opens is callerUid in multi-user mode and
     * targetUids[0] in single-user mode.
     */
    AvatarImageView avatarView;
    TextView userNameView;
    TextView userTitleView;

    /**
     * Bottom bar that bindActionButtons uses either for writing a visit record or for adding an
     * external contact; it is hidden for null or non-business records.
     */
    private View bottomActionLayout;
    private TextView bottomActionText;
    private ListView historyRecordsList;
    /**
     * Set to null in onDestroy; posted runnables test it for null before calling setData, so rows
     * that arrive after destroy are dropped.
     */
    RecordAdapter recordAdapter;
    /**
     * Wrapped through EventButler and registered with the MessageService in onCreate; onDestroy
     * removes it and sets this to null.
     */
    private MessageListener messageListener;
    /**
     * Only incoming messages whose conversation id equals this value are turned into records and
     * merged.
     */
    String conversationId;
    /**
     * Uids of the other parties, as strings; one entry selects the single-user header, two or more
     * the multi-user grid, and null hides the start-call action.
     */
    String[] targetUids;
    /**
     * Caller of the newest record, copied from the head record's callerId; 0 means not known yet,
     * and every use checks that it is positive.
     */
    long callerUid = 0;
    /**
     * Profiles backing the header and the call actions, filled by the profile callbacks; in
     * multi-user mode the caller is moved to index 0. It stays null until a callback arrives, so
     * the start-call button does nothing before then.
     */
    List<UserProfileObject> userProfiles;
    /**
     * Copied from the head record's isYourVIP; when true the number row stays hidden, the
     * external-contact check is skipped and a one-to-one call goes through startCorpCall with
     * orgCorpId.
     */
    private boolean isVip = false;
    private String orgCorpId;
    /**
     * Records from the intent; buildDetailList sorts this list in place newest first, which is why
     * index 0 is treated as the latest call everywhere else.
     */
    List<ConfRecordItem> confRecords;
    UnFoldGridView usersGridView;
    MultiUserAdapter multiUserAdapter;
    /**
     * Rows for RecordAdapter: for each day a header, that day's calls, then a footer. It is
     * replaced as a whole by buildDetailList results rather than edited, and set to null in
     * onDestroy.
     */
    List<TeleConfRecordDetailObject> detailObjects = new ArrayList<
            TeleConfRecordDetailObject>();
    /**
     * When the intent carries this, the number menu gains a business call option that dials
     * through it.
     */
    TelBizNumInfo bizNumInfo;
    /**
     * Created in onCreate after the header listeners are attached; the number click checks it for
     * null, and onDestroy dismisses its dialogs.
     */
    TeleConfMenuManager menuManager;
    /**
     * Lets the inner listeners pass the activity without writing the qualified this.
     */
    private Activity hostActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds3.layout.activity_teleconf_record_detail);
        mActionBar.setTitle(ResourceIds3.string.title_call_details);
        // The intent carries the conversation id used to filter new messages, the record list,
        // optional business call info and an optional comma-separated uid list under
        // "friend_new_request_ids".
        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversation_id");
        confRecords = intent.getParcelableArrayListExtra("conf_records_item_list");
        bizNumInfo = intent.getParcelableExtra("conf_call_biz_call_info");
        String userStr = intent.getStringExtra("friend_new_request_ids");
        // A uid list from the intent wins over the one stored in the records; for example "11,22"
        // gives {"11","22"} and skips the record-based lookup below.
        if (!TextUtils.isEmpty(userStr)) {
            targetUids =  userStr.split(",");
        }

        // The head record supplies targetUids only when the intent gave none, and supplies the VIP
        // flag in every case; the list is expected to have at least one item here.
        if ((null != confRecords)) {
            ConfRecordItem item = confRecords.get(0);
            if (null != item) {
                if ((null == targetUids) && (null != item.targetUids)) {
                    // For callType 4, which buildDetailList shows as VideoCall, the record's uid
                    // list may contain the current user, so only the first uid that differs from
                    // the current uid is kept in a one-element array. Example: "11,22" with
                    // current uid 11 gives {"22"}; if every uid equals the current uid, targetUids
                    // stays null.
                    if (4 == item.callType) {
                        String [] uids = item.targetUids.split(",");
                        if ((null != uids) && (uids.length > 0)) {
                            for (int i = 0; i < uids.length; i++) {
                                long uid = NumberUtils.parseLong(uids[i], 0);
                                if (uid != AccountManager2.getInstance().getCurrentUid()) {
                                    if (null == targetUids) {
                                        targetUids = new String[1];
                                    }
                                    targetUids[0] = uids[i];
                                    break;
                                }
                            }
                        }
                    } else {
                        // For every other call type all stored uids are kept, so a list with two
                        // or more ids puts the header in multi-user mode.
                        targetUids = item.targetUids.split(",");
                    }
                }

                ConfFeatureSwitches.alwaysEnabledBP();
                isVip = item.isYourVIP;
                // orgCorpId is read only for VIP records; if it ends up empty, the start-call
                // action shows a corp error instead of calling.
                if (isVip) {
                    orgCorpId = item.getOrgCorpId();
                }
            }
        }

        historyRecordsList = (ListView) findViewById(ResourceIds3.id.history_records_list);
        loadingLayout = (LinearLayout) findViewById(ResourceIds3.id.ll_loading);
        bottomActionText = (TextView) findViewById(ResourceIds3.id.tv_bottom_conf_action);
        bottomActionLayout = findViewById(ResourceIds3.id.bottom_conf_action_layout);
        // The header is inflated without a parent and added to the list with addHeaderView further
        // down, so it scrolls together with the history rows.
        View headerView = LayoutInflater.from(this).inflate(ResourceIds3.layout.layout_conf_record_detail_header, null);
        View multiUserInfoLayout = headerView.findViewById(ResourceIds3.id.layout_multi_user_info);
        singleUserNumberLayout = headerView.findViewById(ResourceIds3.id.layout_single_user_number_info);
        userNumberView = (TextView) headerView.findViewById(ResourceIds3.id.user_number);

        // The menu opens only when number is non-empty and menuManager exists; the tracking event
        // is sent on every click, menu or not.
        userNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(number) && (null != menuManager)) {
                    List<MenuDialog.MenuWrapper> menus = new ArrayList<MenuDialog.MenuWrapper>();
                    // Business call option comes first in the menu and is added only when
                    // bizNumInfo came with the intent.
                    if (null != bizNumInfo) {
                        menus.add(TeleConfMenuManager.createBizCallMenu(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(number))  {
                                    String phone = number;
                                    // If the number contains "-", only the part after the first
                                    // "-" is normalized and used, so "x-y" dials y; without a "-"
                                    // the whole number is kept as it is before display formatting.
                                    int index = number.indexOf("-");
                                    if (index >= 0) {
                                        phone = PhoneNumberHelper.normalizePhone(number.substring(index + 1, number.length()));
                                    }

                                    String activeNumber = PhoneNumberHelper.formatDisplayNumber(phone);
                                    RecordNavigator.callBizNumber(hostActivity, activeNumber, bizNumInfo);
                                }
                            }
                        }));
                    }

                    menus.add(TeleConfMenuManager.createSingleCallMenu(null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With profiles loaded, a call starts only when exactly one profile
                            // exists, named by its alias or else its nick; with two or more
                            // profiles nothing is launched. Without profiles the call starts with
                            // uid 0, no name, and just the normalized number.
                            if (null != userProfiles) {
                                if (userProfiles.size() == 1) {
                                    UserProfileObject profile = userProfiles.get(0);
                                    if (null != profile) {
                                        String name = "";
                                        if (!TextUtils.isEmpty(profile.alias)) {
                                            name = profile.alias;
                                        } else {
                                            name = profile.nick;
                                        }

                                        String phone = PhoneNumberHelper.normalizePhone(number);
                                        CallOptionLauncher.launch(hostActivity, profile.uid, name, null, phone, true);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(number)) {
                                    String phone = PhoneNumberHelper.normalizePhone(number);
                                    CallOptionLauncher.launch(hostActivity, 0, null, null, phone, true);
                                }
                            }
                        }
                    }));

                    // Copy option puts the normalized number on the clipboard and shows the
                    // copy-success text from resources.
                    MenuDialog.MenuWrapper copy = new MenuDialog.MenuWrapper(ResourceIds3.string.icon_copy, ResourceIds3.string.and_copy_to_clipboard);
                    copy.listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String phone = PhoneNumberHelper.normalizePhone(number);
                            ClipboardUtils.copyToClipboard(hostActivity,  phone, getString(ResourceIds3.string.and_chat_copy_is_success));
                        }
                    };

                    menus.add(copy);
                    // Menu title is the make-call label, a space, then the raw number as stored.
                    String title = StringUtils2.join(new String[] {
                            AppContextHolder3.getInstance().getContext().getString(ResourceIds3.string.dt_conf_callselect_btn_make_call), " ", number
                    });
                    menuManager.showCallListMenu(title, menus, TelQuickStartSource.CALL_LOG_DETAIL);
                }

                TrackerManager.getInstance().ctrlClicked("call_record_info_mobile_call_menu_list_click");
            }
        });

        avatarView = (AvatarImageView) headerView.findViewById(ResourceIds3.id.user_avatar);
        externalContactIcon = (ImageView) headerView.findViewById(ResourceIds3.id.external_contact_icon);
        userNameView = (TextView) headerView.findViewById(ResourceIds3.id.user_nick);
        userTitleView = (TextView) headerView.findViewById(ResourceIds3.id.user_title);

        // Start-call area; its click goes to actionClickListener, which checks the view id before
        // doing anything.
        confActionLayout = headerView.findViewById(ResourceIds3.id.conf_action_layout);
        confActionLayout.setOnClickListener(actionClickListener);
        confActionText = (TextView) headerView.findViewById(ResourceIds3.id.tv_conf_action);

        // Header mode is fixed here from targetUids, before any profile arrives; later callbacks
        // only fill in views belonging to the chosen mode.
        if ((null != targetUids)) {
            // Two or more targets: the action reads as starting a conference, the grid of
            // participants is shown and the single number row is hidden.
            if (targetUids.length > 1) {
                confActionText.setText(ResourceIds3.string.dt_conference_callcenter_startconference);
                multiUserInfoLayout.setVisibility(View.VISIBLE);
                singleUserNumberLayout.setVisibility(View.GONE);
                usersGridView = (UnFoldGridView) headerView.findViewById(ResourceIds3.id.grid_users);
                multiUserAdapter = new MultiUserAdapter(TeleConfRecordDetailActivity.this);
                usersGridView.setAdapter(multiUserAdapter);
                usersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions outside the adapter are ignored, and rows that are not
                        // MultiUserItem do nothing; a profile opens only when its uid is positive.
                        if ((position >= 0) && (position < multiUserAdapter.getCount())) {
                            Object object = multiUserAdapter.getItem(position);
                            if (object instanceof MultiUserItem) {
                                MultiUserItem item = (MultiUserItem) object;
                                UserProfileObject profile = item.getUserProfile();
                                if (null != profile) {
                                    TrackerManager.getInstance().ctrlClicked("phone_detail_person_click");
                                    if (profile.uid > 0) {
                                        AppLogger.log("tele_conf", TAG, "Goto detail " + profile.uid);
                                        ContactHelper2.openUserProfile(TeleConfRecordDetailActivity.this, profile.uid);
                                    }
                                }
                            }
                        }
                    }
                });

                // In multi-user mode the avatar stands for the caller, and callerUid is read at
                // click time, so it follows updates made by the message listener.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callerUid > 0) {
                            TrackerManager.getInstance().ctrlClicked("call_record_info_profile_click");
                            if (callerUid > 0) {
                                AppLogger.log("tele_conf", TAG, "Goto detail " + callerUid);
                                ContactHelper2.openUserProfile(TeleConfRecordDetailActivity.this, callerUid);
                            }
                        }
                    }
                });
            } else {
                // Single target: the grid is hidden and the number row appears only for non-VIP
                // records with a number to show.
                multiUserInfoLayout.setVisibility(View.GONE);
                if (!isVip && !TextUtils.isEmpty(number)) {
                    singleUserNumberLayout.setVisibility(View.VISIBLE);
                    userNumberView.setText(number);
                }

                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((null != targetUids) && (!TextUtils.isEmpty(targetUids[0]))) {
                            // targetUids[0] is parsed at click time; the surrounding check only
                            // rules out a null array and an empty first entry.
                            long uid = Long.parseLong(targetUids[0]);
                            TrackerManager.getInstance().ctrlClicked("phone_detail_person_click");
                            if (uid > 0) {
                                AppLogger.log("tele_conf", TAG, "Goto detail " + uid);
                                ContactHelper2.openUserProfile(TeleConfRecordDetailActivity.this, uid);
                            }
                        }
                    }
                });
            }
        } else {
            // No target uids means nobody to call back, so the start-call action is hidden; the
            // number row follows the same VIP and empty-number rule as single mode.
            confActionLayout.setVisibility(View.GONE);
            if (isVip || TextUtils.isEmpty(number)) {
                singleUserNumberLayout.setVisibility(View.GONE);
            } else {
                singleUserNumberLayout.setVisibility(View.VISIBLE);
                userNumberView.setText(number);
            }
        }

        // The false flag makes the header row not selectable; both header and footer are added
        // before setAdapter.
        historyRecordsList.addHeaderView(headerView, null, false);
        View footerView = LayoutInflater.from(this).inflate(ResourceIds3.layout.layout_conf_record_detail_header_item, null);
        // The footer reuses the header item layout with its divider hidden.
        footerView.findViewById(ResourceIds3.id.header_divider).setVisibility(View.GONE);

        historyRecordsList.addFooterView(footerView, null, false);
        recordAdapter = new RecordAdapter(this);
        historyRecordsList.setAdapter(recordAdapter);
        menuManager = new TeleConfMenuManager(this);
        // First external-contact check runs on the records exactly as passed in; the listener runs
        // it again after every merge that adds records.
        checkExternalContact();

        // newCallback wraps the listener together with this activity; the result is what gets
        // registered with the MessageService below and removed in onDestroy.
        messageListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MessageListener() {
            @Override
            public void onAdded(final List<Message> messages, DataType dataType) {
                // Filtering by conversation runs on a worker thread; the merge into confRecords is
                // posted to MainHandler6, where the other view updates also run.
                if ((null != messages) && (!messages.isEmpty())) {
                    Thread thread = ActivityUtils2.getThread(TAG);
                    thread.start(new Runnable() {
                        @Override
                        public void run() {
                            final List<Message> newMessages = new ArrayList<Message>();

                            for (Message message : messages) {
                                // Each condition guards one null step in the chain before the
                                // conversation ids are compared.
                                if ((null != conversationId) && (null != message)
                                        && (null != message.conversation())
                                        && (message.conversation().conversationId().equals(conversationId))) {
                                    newMessages.add(message);
                                }
                            }

                            // No message from this conversation, so nothing is posted.
                            if (newMessages.size() == 0) {
                                return;
                            }

                            MainHandler6.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The merge only ever inserts at index 0 and only for items
                                    // whose recordKey matches the head's, so the list keeps
                                    // records of a single key.
                                    if ((null != confRecords)) {
                                        int oldSize = confRecords.size();
                                        for (Message message : newMessages) {
                                            if (null != message) {
                                                ConfRecordItem item = new ConfRecordItem(message);
                                                // The head is fetched per message; after an insert
                                                // the head is the new item with the same key, so
                                                // matching stays against that key. Example: head key
                                                // K and messages with keys K, L, K insert two items
                                                // at the front and drop the L one.
                                                ConfRecordItem headItem = confRecords.get(0);
                                                if ((null != headItem) && (null != headItem.recordKey)) {
                                                    if (headItem.recordKey.equals(item.recordKey)) {
                                                        // The visit permission is learned only through
                                                        // checkExternalContact, so between two business
                                                        // calls it is copied so the new head keeps the value
                                                        // already known for this key.
                                                        if (item.isBizCall() && headItem.isBizCall()) {
                                                            item.isSelfCanVisitExternal = headItem.isSelfCanVisitExternal;
                                                        }
                                                        confRecords.add(0, item);
                                                    }
                                                }

                                            }
                                        }

                                        // Rows are rebuilt only when at least one item was
                                        // inserted; a batch with no matching key leaves rows,
                                        // caller and profiles unchanged.
                                        if (confRecords.size() > oldSize) {
                                            if (null != detailObjects) {
                                                detailObjects.clear();
                                                detailObjects = null;
                                            }

                                            // This sorts confRecords in place and replaces
                                            // detailObjects; the adapter takes the new list in the
                                            // runnable posted below.
                                            detailObjects = buildDetailList(confRecords);
                                            if (null != detailObjects) {
                                                AppLogger.log("tele_conf", TAG, "Update old " + oldSize + ", new " + detailObjects.size());
                                            }

                                            // Adapter update and external-contact check are posted
                                            // once more; they read the detailObjects field and the
                                            // head record at the time they run.
                                            MainHandler6.getInstance().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if ((null != recordAdapter)) {
                                                        recordAdapter.setData(detailObjects);
                                                        checkExternalContact();
                                                    }
                                                }
                                            });

                                            // callerUid follows the newest record; only when it
                                            // changes to a positive uid and more than one profile
                                            // is loaded are the profiles reordered and the caller
                                            // name and grid rebuilt.
                                            ConfRecordItem headItem = confRecords.get(0);
                                            if (null != headItem) {
                                                if (headItem.callerId != callerUid) {
                                                    callerUid = headItem.callerId;
                                                    if (callerUid > 0) {
                                                        if (null != userProfiles) {
                                                            if (userProfiles.size() > 1) {
                                                                moveUidToFirst(callerUid, userProfiles);

                                                                MainHandler6.getInstance().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Same split as the multi-profile load callback: the
                                                                        // caller's name and avatar go to the header, every
                                                                        // other profile goes to the grid.
                                                                        List<UserProfileObject> targetProfiles = new ArrayList<UserProfileObject>();
                                                                        if (callerUid > 0) {
                                                                            UserProfileObject caller = null;
                                                                            for (UserProfileObject item : userProfiles) {
                                                                                if (null != item) {
                                                                                    if (item.uid == callerUid) {
                                                                                        caller = item;
                                                                                    } else {
                                                                                        targetProfiles.add(item);
                                                                                    }
                                                                                }
                                                                            }

                                                                            if (null != caller) {
                                                                                final String avatarMediaId = caller.avatarMediaId;
                                                                                TeleConfConfigCenter.getInstance().loadNickName(caller, new TeleConfConfigCenter.OnNickNameListener() {
                                                                                    @Override
                                                                                    public void onNickNameReceived(String nickName, String details) {
                                                                                        if (!TextUtils.isEmpty(nickName)) {
                                                                                            avatarView.showAvatar(nickName, avatarMediaId);
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(details)) {
                                                                                            userNameView.setText(details);
                                                                                            userTitleView.setVisibility(View.GONE);
                                                                                        }
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        if ((null != usersGridView) && (null != multiUserAdapter)) {
                                                                            // confRecords is read again at run time, because a
                                                                            // later merge may have changed it since the post.
                                                                            ConfRecordItem headItem = (confRecords.isEmpty()) ? null : confRecords.get(0);
                                                                            List data = new LinkedList();
                                                                            for (UserProfileObject profile : targetProfiles) {
                                                                                if (null != profile) {
                                                                                    data.add(new UserProfileItem(profile));
                                                                                }
                                                                            }

                                                                            // External users listed on the head record are
                                                                            // appended after the loaded profiles, so they always
                                                                            // appear at the end of the grid.
                                                                            if ((null != headItem) && (null != headItem.externalUsers)) {
                                                                                for (ExternalUserObject external : headItem.externalUsers) {
                                                                                    if (null != external) {
                                                                                        data.add(new ExternalUserItem(external));
                                                                                    }
                                                                                }
                                                                            }

                                                                            multiUserAdapter.setData(data);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onChanged(List<Message> messages) {

            }

            @Override
            public void onRemoved(List<Message> messages) {

            }
        }, MessageListener.class, this);

        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
        // Initial row build runs on a worker thread, and its result is handed to the adapter
        // through MainHandler6.
        Thread thread = ActivityUtils2.getThread(TAG);
        thread.start(new Runnable() {
            @Override
            public void run() {
                // buildDetailList sorts confRecords in place first, so the callerId read
                // afterwards belongs to the newest call.
                detailObjects = buildDetailList(confRecords);
                if ((null != confRecords)) {
                    ConfRecordItem item = confRecords.get(0);
                    if (null != item) {
                        callerUid = item.callerId;
                    }
                }

                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden only when rows were built; null or empty
                        // confRecords yields null rows and it stays visible.
                        if ((null != recordAdapter) && (null != detailObjects)) {
                            recordAdapter.setData(detailObjects);
                            if (null != loadingLayout) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }

                        // Long.decode reads plain decimal strings such as "22", and also strings
                        // with hex or octal prefixes.
                        if ((null != targetUids) && (targetUids.length > 0)) {
                            List<Long> uids = new ArrayList<Long>();
                            for (int i = 0; i < targetUids.length; i++) {
                                uids.add(Long.decode(targetUids[i]));
                            }

                            // One uid: the header first shows the record's targetNicks through
                            // bindHeaderInfo, then profile data replaces it when the load returns.
                            if (uids.size() == 1) {
                                if ((null != userNameView) && (null != avatarView) && (null != userTitleView)) {
                                    bindHeaderInfo();
                                    ContactHelper2.loadUserProfile(uids.get(0), new ApiEventListener() {
                                        @Override
                                        public void onDataReceived(Object data) {
                                            final UserProfileObject object = (UserProfileObject) data;
                                            if (null != object) {
                                                Thread thread = ActivityUtils2.getThread(TAG);
                                                if (null != thread) {
                                                    thread.start(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Two display-name variants come from
                                                            // TeleConfConfigCenter: the one built with true
                                                            // feeds the avatar, the one with false the name
                                                            // text. They and the common contact are fetched on
                                                            // the worker thread before posting.
                                                            final String nickName = TeleConfConfigCenter.getInstance().getDisplayName(object, true);
                                                            final String details = TeleConfConfigCenter.getInstance().getDisplayName(object, false);
                                                            final CommonContactObject contact = ContactHelper2.getCommonContact(object.uid);
                                                            MainHandler6.getInstance().post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // The profile can arrive after the activity has
                                                                    // finished; this check stops the view updates in
                                                                    // that case, and the profile is then not added to
                                                                    // userProfiles.
                                                                    if (!ActivityUtils2.isActivityAlive(TeleConfRecordDetailActivity.this))
                                                                        return ;
                                                                    if (!TextUtils.isEmpty(nickName)) {
                                                                        avatarView.showAvatar(nickName, object.avatarMediaId);
                                                                    }

                                                                    // The title line uses the contact's orgTitle,
                                                                    // falling back to orgName, and is hidden when
                                                                    // neither is present.
                                                                    String orgtitle = null;
                                                                    if (null != contact) {
                                                                        orgtitle = contact.orgTitle;
                                                                        if (TextUtils.isEmpty(orgtitle)) {
                                                                            orgtitle = contact.orgName;
                                                                        }
                                                                    }

                                                                    // The name shown is the details name when present,
                                                                    // otherwise the head record's targetNicks.
                                                                    if (null != confRecords && !confRecords.isEmpty()) {
                                                                        String userName = null;
                                                                        final ConfRecordItem item = confRecords.get(0);
                                                                        if (!TextUtils.isEmpty(details)) {
                                                                            userName = details;
                                                                            if (!TextUtils.isEmpty(orgtitle)) {
                                                                                userTitleView.setVisibility(View.VISIBLE);
                                                                                userTitleView.setText(orgtitle);
                                                                            } else {
                                                                                userTitleView.setVisibility(View.GONE);
                                                                            }

                                                                            // The profile's nick is overwritten with the shown
                                                                            // name, so the number menu, which falls back to nick
                                                                            // when there is no alias, uses that name too.
                                                                            object.nick = details;
                                                                        } else {
                                                                            if (null != item) {
                                                                                userName = item.targetNicks;
                                                                            }
                                                                        }

                                                                        // For business or phone calls, a name that is the
                                                                        // same number as the record's phoneNum is shown as a
                                                                        // formatted number instead. When the cloud call
                                                                        // record switch is on, this branch sets no name and
                                                                        // the text from bindHeaderInfo stays.
                                                                        if ((null != item) && (!TextUtils.isEmpty(userName)) && (item.isBizCall() || item.isPhoneCall())) {
                                                                            if (!ConfFeatureSwitches.isCloudCallRecordDisplayed()) {
                                                                                boolean used = PhoneNumberHelper.isSameNumber(userName, item.phoneNum);
                                                                                if (used) {
                                                                                    String phoneNumber = PhoneNumberHelper.formatDisplayNumber(item.phoneNum);
                                                                                    userNameView.setText(phoneNumber);
                                                                                } else {
                                                                                    userNameView.setText(userName);
                                                                                }
                                                                            }
                                                                        } else if (!TextUtils.isEmpty(userName)) {
                                                                            userNameView.setText(userName);
                                                                        }
                                                                    }

                                                                    // The profile is appended so the start-call button
                                                                    // and the number menu can find it.
                                                                    if (null == userProfiles) {
                                                                        userProfiles = new ArrayList<UserProfileObject>();
                                                                    }
                                                                    userProfiles.add(object);
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                ConfFeatureSwitches.alwaysEnabledBP();
                                            }
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            AppLogger.log("tele_conf", TAG, StringUtils2.join(new String[] {code, reason}));
                                        }

                                        @Override
                                        public void onProgress(Object data, int progress) {

                                        }
                                    });
                                }
                            } else {
                                // Several uids are loaded in one request; the callback is wrapped
                                // with this activity through EventButler like the message
                                // listener.
                                ContactHelper2.loadUserProfiles(uids, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                                    @Override
                                    public void onDataReceived(Object o) {
                                        List<UserProfileObject> result = (List<UserProfileObject>) o;
                                        if ((null != result)) {
                                            // The caller split and grid refresh happen only when
                                            // more than one profile came back; userProfiles is
                                            // filled below either way.
                                            if (result.size() > 1) {
                                                List<UserProfileObject> targetProfiles = new ArrayList<UserProfileObject>();
                                                // The split needs a positive callerUid; without one
                                                // targetProfiles stays empty and the grid receives
                                                // only the head record's external users.
                                                if (callerUid > 0) {
                                                    UserProfileObject caller = null;
                                                    for (UserProfileObject item : result) {
                                                        if (null != item) {
                                                            if (item.uid == callerUid) {
                                                                caller = item;
                                                            } else {
                                                                targetProfiles.add(item);
                                                            }
                                                        }
                                                    }

                                                    if (null != caller) {
                                                        final String avatarMediaId = caller.avatarMediaId;
                                                        TeleConfConfigCenter.getInstance().loadNickName(caller, new TeleConfConfigCenter.OnNickNameListener() {
                                                            @Override
                                                            public void onNickNameReceived(String nickName, String details) {
                                                                if (!TextUtils.isEmpty(nickName)) {
                                                                    avatarView.showAvatar(nickName, avatarMediaId);
                                                                }
                                                                if (!TextUtils.isEmpty(details)) {
                                                                    userNameView.setText(details);
                                                                    userTitleView.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }

                                                // The grid exists only in multi-user mode, so in
                                                // other modes this refresh is skipped.
                                                if ((null != usersGridView) && (null != multiUserAdapter)) {
                                                    ConfRecordItem headItem = ((null == confRecords) || confRecords.isEmpty()) ? null : confRecords.get(0);
                                                    List data = new LinkedList();
                                                    for (UserProfileObject profile : targetProfiles) {
                                                        if (null != profile) {
                                                            data.add(new UserProfileItem(profile));
                                                        }
                                                    }

                                                    if ((null != headItem) && (null != headItem.externalUsers)) {
                                                        for (ExternalUserObject external : headItem.externalUsers) {
                                                            if (null != external) {
                                                                data.add(new ExternalUserItem(external));
                                                            }
                                                        }
                                                    }

                                                    multiUserAdapter.setData(data);
                                                }
                                            }

                                            // userProfiles may still be null here because only
                                            // this callback and the single-profile path create it.
                                            if (null == userProfiles) {
                                                userProfiles = new ArrayList<UserProfileObject>();
                                            }

                                            // Outside release mode a second delivery into an
                                            // already filled list throws, so a repeated callback
                                            // shows up during development; in release the list is
                                            // simply replaced.
                                            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                                if (!userProfiles.isEmpty()) {
                                                    throw new IllegalStateException("duplicate callback from api: getUserProfileList");
                                                }
                                            }

                                            // The list is replaced by the result, then the caller
                                            // moved to the front; for results [A(1), B(2)] with
                                            // callerUid 2 it ends up [B, A].
                                            userProfiles.clear();
                                            userProfiles.addAll(result);
                                            moveUidToFirst(callerUid, userProfiles);
                                        }
                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        AppLogger.log("tele_conf", TAG, StringUtils2.join(new String[] {code, reason}));
                                    }

                                    @Override
                                    public void onProgress(Object o, int i) {

                                    }
                                }, ApiEventListener.class, TeleConfRecordDetailActivity.this));
                            }
                        } else {
                            // With no target uids, the header is filled from the head record's
                            // targetNicks and no profile is loaded.
                            bindHeaderInfo();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so no further merges are queued; recordAdapter and
        // detailObjects are then nulled so runnables already posted find null and skip their work.
        if (null != messageListener) {
            IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
            messageListener = null;
        }

        if (null != recordAdapter) {
            recordAdapter = null;
        }

        if ((null != detailObjects)) {
            detailObjects = null;
        }

        if (null != menuManager) {
            // Closes any call menu still on screen before the menu manager is dropped.
            menuManager.dismissDialogs();
            menuManager = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses the external-contact icon and the bottom action from one record; null or
     * non-business records hide both. For business calls the visit-record action is set first and
     * the add-contact action second, so when both flags are true the add-contact text and click
     * handler win.
     */
    private void bindActionButtons(final ConfRecordItem item) {
        if ((null != item) && (item.isBizCall())) {
            externalContactIcon.setVisibility(item.isExternal() ? View.VISIBLE: View.GONE);
            if (item.isShowWriteVisitRecord()) {
                // With the moban framework enabled and no OAInterface implementation, both the
                // icon and the bar are hidden and the method returns without checking the
                // add-contact flag.
                if (ConfigHelper2.isMobanFrameworkEnabled() && !OAInterface.getInstance().hasImpl()) {
                    externalContactIcon.setVisibility(View.GONE);
                    bottomActionLayout.setVisibility(View.GONE);
                    return;
                } else {
                    bottomActionLayout.setVisibility(View.VISIBLE);
                    bottomActionText.setText(ResourceIds3.string.dt_contact_profile_externalcontact_follower_recored);
                    bottomActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecordNavigator.openVisitRecord(hostActivity, item);
                            TrackerManager.getInstance().ctrlClicked("phone_visit_record_detail_click");
                        }
                    });
                }
            }

            // Set independently of the visit-record branch above, so it can overwrite the text and
            // click handler that branch installed.
            if (item.isShowAddExternalContact()) {
                bottomActionText.setText(ResourceIds3.string.dt_add_to_ext_contact);
                bottomActionLayout.setVisibility(View.VISIBLE);
                bottomActionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Add-contact screen is prefilled with the record's org id, phone number
                        // and target nicks.
                        RecordNavigator.openAddExternalContact(hostActivity, item.orgId, item.phoneNum, item.targetNicks);
                        TrackerManager.getInstance().ctrlClicked("phone_extracontact_record_detail_click");
                    }
                });
            }
        } else {
            // Null is passed here when the page is VIP, has no records, has an unusable uid, or
            // the relation lookup failed.
            externalContactIcon.setVisibility(View.GONE);
            bottomActionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns records into adapter rows grouped by day and returns null for null or empty input. It
     * also sorts the given list in place newest first, which the rest of the activity relies on.
     * Example: three records, two on one day and one on another, give header, 2 calls, footer,
     * header, 1 call, footer, which is 7 rows.
     */
    private List<TeleConfRecordDetailObject> buildDetailList(List<ConfRecordItem> records) {
        List<TeleConfRecordDetailObject> objects = null;
        if ((null != records) && !records.isEmpty()) {
            // Newest beginTime first; equal times return 0, and Collections.sort is stable, so
            // such records keep their relative order.
            Collections.sort(records, new Comparator<ConfRecordItem>() {
                @Override
                public int compare(ConfRecordItem o1, ConfRecordItem o2) {
                    if (o1.beginTime > o2.beginTime) {
                        return -1;
                    } else if (o1.beginTime == o2.beginTime) {
                        return 0;
                    }
                    return 1;
                }
            });

            // Day key to that day's rows; because records were sorted first, each day's list is
            // newest first and its first row is that day's latest call.
            Map<String, List<TeleConfRecordDetailObject>> temp = new HashMap<String, List<TeleConfRecordDetailObject>>();
            for (ConfRecordItem record : records) {
                if (null != record) {
                    TeleConfRecordDetailObject item = new TeleConfRecordDetailObject(TeleConfRecordDetailObject.DetailInfoItemType.DetailItemInfo);
                    item.headerTitle = "";
                    // beginTime is multiplied by 1000, treating it as seconds; for example 1000
                    // becomes 1,000,000 ms, which both the time text and the day key use.
                    item.timestamp = record.beginTime * 1000L;
                    item.timeText = CallTimeFormatter.formatTime(item.timestamp);
                    item.systemCallLog = record.isSystemCallLog;

                    // System call log entries: outgoing is Calling; incoming with lastTime 0 is
                    // IncomingEx, otherwise Incoming; duration text always comes from lastTime.
                    if (record.isSystemCallLog()) {
                        if (record.isOutgoing()) {
                            item.callStatus = TeleConfRecordDetailObject.CallStatus.Calling;
                        } else {
                            if (record.lastTime == 0)
                                item.callStatus = TeleConfRecordDetailObject.CallStatus.IncomingEx;
                            else
                                item.callStatus = TeleConfRecordDetailObject.CallStatus.Incoming;
                        }

                        item.durationText = CallTimeFormatter.formatDuration(record.lastTime);
                    } else {
                        // App calls: direction comes from comparing callerId with the current uid,
                        // not from any outgoing flag.
                        if (AppContextHolder3.getInstance().account.getCurrentUid() == record.callerId) {
                            item.callStatus = TeleConfRecordDetailObject.CallStatus.Calling;
                        } else {
                            item.callStatus = TeleConfRecordDetailObject.CallStatus.Incoming;
                        }

                        // recordStatus 0 shows the missed-call text and turns Calling into
                        // CallingEx and Incoming into IncomingEx; any other status shows the
                        // duration from lastTime.
                        if (record.recordStatus == 0) {
                            item.durationText = getString(ResourceIds3.string.conf_txt_free_call_missed);
                            if (item.callStatus == TeleConfRecordDetailObject.CallStatus.Calling) {
                                item.callStatus = TeleConfRecordDetailObject.CallStatus.CallingEx;
                            } else if (item.callStatus == TeleConfRecordDetailObject.CallStatus.Incoming) {
                                item.callStatus = TeleConfRecordDetailObject.CallStatus.IncomingEx;
                            }
                        } else {
                            item.durationText = CallTimeFormatter.formatDuration(record.lastTime);
                        }
                    }

                    // callType 2 and 3 map to VoipCall, 0 and 1 to PstnCall, 4 and 5 to VideoCall,
                    // 6 to BizCall and 7 to PhoneCall.
                    if ((2 == record.callType) || (3 == record.callType)) {
                        item.recordType = TeleConfRecordDetailObject.RecordType.VoipCall;
                    } else if ((1 == record.callType) || (0 == record.callType)) {
                        item.recordType = TeleConfRecordDetailObject.RecordType.PstnCall;
                    } else if ((5 == record.callType) || (4 == record.callType)) {
                        item.recordType = TeleConfRecordDetailObject.RecordType.VideoCall;
                    } else if ((6 == record.callType)) {
                        item.recordType = TeleConfRecordDetailObject.RecordType.BizCall;
                    } else if ((7 == record.callType)) {
                        item.recordType = TeleConfRecordDetailObject.RecordType.PhoneCall;
                    } else {
                        // Any other callType value falls back to PstnCall, the same as types 0 and
                        // 1.
                        item.recordType = TeleConfRecordDetailObject.RecordType.PstnCall;
                    }

                    String key;
                    // A negative timestamp skips DateUtils2 and groups under the "Invalid" key, so
                    // all such rows share one day group.
                    if (item.timestamp < 0) {
                        key = "Invalid";
                    } else {
                        key = DateUtils2.getDayKey(item.timestamp);
                    }
                    // The null check only matters if a key maps to null; otherwise the existing
                    // day list is extended.
                    if ((temp.containsKey(key))) {
                        List<TeleConfRecordDetailObject> list = temp.get(key);
                        if (null == list) {
                            list = new ArrayList<TeleConfRecordDetailObject>();
                        }

                        list.add(item);
                        temp.put(key, list);
                    } else {
                        List<TeleConfRecordDetailObject> list = new ArrayList<TeleConfRecordDetailObject>();
                        list.add(item);
                        temp.put(key, list);
                    }
                }
            }

            // HashMap order is arbitrary, so the day groups are sorted by their first row's
            // timestamp, newest day first.
            if (temp.size() > 0) {
                List<Map.Entry<String, List<TeleConfRecordDetailObject>>> infos = new ArrayList<Map.Entry<String, List<TeleConfRecordDetailObject>>>(temp.entrySet());
                Collections.sort(infos, new Comparator<Map.Entry<String, List<TeleConfRecordDetailObject>>>() {
                    @Override
                    public int compare(Map.Entry<String, List<TeleConfRecordDetailObject>> o1, Map.Entry<String, List<TeleConfRecordDetailObject>> o2) {
                        List<TeleConfRecordDetailObject> item1 = o1.getValue();
                        List<TeleConfRecordDetailObject> item2 = o2.getValue();
                        if (item1 != null && item2 != null) {
                            TeleConfRecordDetailObject obj1 = item1.get(0);
                            TeleConfRecordDetailObject obj2 = item2.get(0);
                            if ((null != obj1) && (null != obj2)) {
                                if (obj1.timestamp > obj2.timestamp) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                        }
                        return 0;
                    }
                });

                objects = new ArrayList<TeleConfRecordDetailObject>();
                for (Map.Entry<String, List<TeleConfRecordDetailObject>> entry : infos) {
                    List<TeleConfRecordDetailObject> item = entry.getValue();
                    if ((null != item) && (item.size() != 0)) {
                        // The header row takes its timestamp from the day's first, newest row and
                        // its title from formatDateHeader.
                        TeleConfRecordDetailObject headerItem = new TeleConfRecordDetailObject(TeleConfRecordDetailObject.DetailInfoItemType.InfoHeader);
                        headerItem.timestamp = item.get(0).timestamp;
                        headerItem.headerTitle = CallTimeFormatter.formatDateHeader(headerItem.timestamp);
                        objects.add(headerItem);
                        for (TeleConfRecordDetailObject detail : item) {
                            if (null != detail) {
                                objects.add(detail);
                            }
                        }

                        // A footer row closes every day group, including a group with a single
                        // call.
                        TeleConfRecordDetailObject footerItem = new TeleConfRecordDetailObject(TeleConfRecordDetailObject.DetailInfoItemType.InfoFooter);
                        objects.add(footerItem);
                    }
                }
            }
        }

        return objects;
    }

    /**
     * Placeholder header from the head record's targetNicks, used for both avatar and name, with
     * the title line hidden; it does nothing when there are no records.
     */
    final void bindHeaderInfo() {
        if ((null != confRecords) && (confRecords.size() > 0)) {
            ConfRecordItem item = confRecords.get(0);
            if (null != item) {
                avatarView.showAvatar(item.targetNicks, null);
                userNameView.setText(item.targetNicks);
                userTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reorders the given list in place so the caller's profile comes first, keeping the others in
     * order. Example: [A(1), B(2), C(3)] with callerUid 2 becomes [B, A, C]. Lists of size 0 or 1,
     * a null list, or callerUid 0 or less are left untouched.
     */
    static void moveUidToFirst(long callerUid, List<UserProfileObject> userProfiles) {
        if ((callerUid > 0) && (null != userProfiles)) {
            if (userProfiles.size() > 1) {
                UserProfileObject caller = null;
                // The scan does not stop at a match, so if a uid appears twice the last matching
                // profile is the one moved.
                for (UserProfileObject profile : userProfiles) {
                    if ((null != profile) && (callerUid == profile.uid)) {
                        caller = profile;
                    }
                }

                List<UserProfileObject> targetProfiles = new ArrayList<UserProfileObject>();
                targetProfiles.add(caller);
                userProfiles.remove(caller);
                targetProfiles.addAll(userProfiles);
                userProfiles.clear();
                userProfiles.addAll(targetProfiles);
            }
        }
    }

    /**
     * Starts a call from the loaded profiles, choosing a one-to-one, corp or group call; before
     * any profile has loaded a click only records the tracking event.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (ResourceIds3.id.conf_action_layout == viewId) {
                TrackerManager.getInstance().ctrlClicked("call_record_info_start_click_click");
                if ((null != userProfiles) && (userProfiles.size() != 0)) {
                    AppLogger.log("tele_conf", TAG, "Goto free call " + userProfiles.size());
                    List<UserIdentityObject> objects = new ArrayList<UserIdentityObject>();
                    for (UserProfileObject profile : userProfiles) {
                        if (null != profile) {
                            // The current user is excluded, so a record whose participants include
                            // yourself still yields only the other parties.
                            if (profile.uid != AppContextHolder3.getInstance().account.getCurrentUid()) {
                                objects.add(UserIdentityObject.getUserIdentityObject(profile));
                            }
                        }
                    }

                    if (!objects.isEmpty()) {
                        boolean dual = false;
                        if (objects.size() == 1) {
                            // A one-to-one call is made only when exactly one identity remains and
                            // targetUids has at most one entry. Example: targetUids {"22"} with
                            // profile 22 gives a one-to-one call; targetUids of three uids where
                            // only one profile loaded still gives a group call.
                            dual = ((null != targetUids) && (targetUids.length > 1)) ? false : true;
                        }
                        if (dual) {
                            UserIdentityObject oneUser = objects.get(0);
                            if (null != oneUser) {
                                // VIP records call through the org's corp line, which needs
                                // orgCorpId; without it a tracking event, a log line and a corp
                                // error dialog replace the call.
                                if (isVip) {
                                    if (!TextUtils.isEmpty(orgCorpId)) {
                                        CallLauncher.getInstance().startCorpCall(TeleConfRecordDetailActivity.this, orgCorpId, oneUser.uid, TelQuickStartSource.CALL_LOG_DETAIL);
                                    } else {
                                        TrackerManager.getInstance().ctrlClicked("phone_calllist_vip_servicecall_quite_org_click");
                                        AppLogger.log("tele_conf", TAG, "Invalid corp id when vip call");
                                        VipCallHelper.showCorpError(TeleConfRecordDetailActivity.this);
                                    }
                                } else {
                                    // Non-VIP one-to-one calls attach the normalized number with
                                    // source 1 when a number is known; otherwise the identity from
                                    // the profile is used as it is.
                                    String phone = number;
                                    if (!TextUtils.isEmpty(phone)) {
                                        oneUser.mobile = PhoneNumberHelper.normalizePhone(phone);
                                        oneUser.source = 1;
                                    }

                                    CallLauncher.getInstance().startCall(TeleConfRecordDetailActivity.this, oneUser, TelQuickStartSource.CALL_LOG_DETAIL);
                                }
                            }
                        } else {
                            // Two or more identities, or a multi-uid header, start a group call
                            // with all remaining identities.
                            CallLauncher.getInstance().startGroupCall(TeleConfRecordDetailActivity.this, objects, TelQuickStartSource.CALL_LOG_DETAIL);
                        }
                    }
                }
            } else {
                AppLogger.log("tele_conf", TAG, "Invalid view id !");
            }
        }
    };

    /**
     * Looks up whether the newest record's peer is an org external contact and then binds the
     * action views. VIP pages and empty records skip the lookup and hide the actions at once.
     */
    final void checkExternalContact() {
        boolean skipCheck = true;
        if ((null != confRecords) && (!confRecords.isEmpty()) && (null != confRecords.get(0)) && (!isVip)) {
            skipCheck = false;
        }

        if (skipCheck) {
            bindActionButtons(null);
            return ;
        }

        // Reached only when the head record exists and the page is not VIP.
        final ConfRecordItem item = confRecords.get(0);
        // The head record's targetUids is parsed as one number with default 0; any result of 0 or
        // less logs and hides the actions.
        final long uid = NumberUtils.parseLong(item.targetUids, 0);
        if (uid <= 0) {
            AppLogger.log("tele_conf", TAG, "Invalid uid");
            bindActionButtons(null);
        } else {
            // The relation is loaded only when external contacts are enabled and the record says
            // its org has the feature, the call is today, and the org id is valid; when any gate
            // fails no binding call is made here.
            if (ActivityUtils2.isExternalEnabled(null)) {
                if (item.isOrgOpenExternalFunction() && item.isToday() && item.isOrgIdValid()) {
                    ContactHelper2.loadExternalRelation(item.orgId, uid, new ApiEventListener() {
                        @Override
                        public void onDataReceived(Object data) {
                            // A null result changes nothing, so the action views keep the state
                            // they had.
                            ExternalRelationObject object = (ExternalRelationObject) data;
                            if (null != object) {
                                // The flags are written onto the head record itself, the same
                                // object held in confRecords, so later merges can copy
                                // isSelfCanVisitExternal from it.
                                item.isExternal = object.isOrgExternalContact;
                                item.isSelfCanVisitExternal = object.isSelfCanVisitExternalContact;
                                item.isCanShowAddExternal = true;
                                bindActionButtons(item);
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            // The log line joins the org id, uid, error code and reason into one
                            // string before the actions are hidden.
                            AppLogger.log("tele_conf", TAG, StringUtils2.join(
                                    new String[]{"checkContactRelation orgId = ", String.valueOf(item.orgId), ", uid = ", String.valueOf(uid), ", Exception: ", code, ",", reason}));
                            bindActionButtons(null);
                        }

                        @Override
                        public void onProgress(Object data, int progress) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Both page methods return fixed strings; no activity state is used.
     */
    @Override
    public String getPageName() {
        return "Meetings_MeetingDetail";
    }

    @Override
    public String getPageSpmCnt() {
        return "SPM_CNT_PLACEHOLDER";
    }
}
