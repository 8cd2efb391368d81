package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.user.contact.organization.impl.OrgPersonChooseControl;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.DeptPermissionUtils;
import unnamed.MemberPresenter;
import unnamed.ResourceIds4;
import unnamed.UserProfileApiImpl;

/**
 * The contact picker: it browses an org's departments and people, chooses people up to the
 * request's limit and hands them back to the page that asked, as the choose-people broadcast
 * tagged with that page's identity ("activity_identify").
 */
public class UserContactActivityV2 extends DingtalkBaseActivity {
    public int chooseMode;
    public int chooseLimit = Integer.MAX_VALUE;
    public String activityIdentify;
    public String title;
    public String imNavigatorFrom;
    public long orgId;
    public String orgName;
    public long displayOid;
    /** 2 or 3 when the person may leave the org shown (its contacts opened by the org link). */
    public int leaveLevel;
    private MenuItem leaveItem;
    public long displayDeptId = -1;
    public Bundle switchOptions;
    public List<OrgDeptObject> visibleDepts;
    public boolean skipInvalidMobileTip;
    public boolean completeOnError;
    public Fragment currentFragment;
    public OrgNodeItemObject currentNode;
    public final ArrayList<OrgNodeItemObject> breadCrumbNodes = new ArrayList<OrgNodeItemObject>();
    public final OrgPersonChooseControl personChooseControl = new OrgPersonChooseControl();
    public final List<OrgNodeItemObject> orgNodeItems = new ArrayList<OrgNodeItemObject>();
    public final NodeAdapter orgNodeAdapter = new NodeAdapter();
    public Button confirmButton;
    public View tipView;
    private ListView listView;
    private MemberPresenter presenter;
    private UserProfileEventListener profileListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequestParams();
        setContentView(ResourceIds4.layout.activity_user_contact_v2);
        setTitle(title);
        tipView = findViewById(ResourceIds4.id.tv_tips);
        tipView.setOnClickListener(new HideViewClickListener(this));
        findViewById(ResourceIds4.id.bottom_bar).setOnClickListener(new UserContactActivityV2$4(this));
        confirmButton = (Button) findViewById(ResourceIds4.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmButton.setEnabled(false);
                completeChoose();
            }
        });
        findViewById(ResourceIds4.id.tv_selected_result).setOnClickListener(new UserContactActivityV2$33(this));
        breadCrumbsLayout = findViewById(ResourceIds4.id.bread_crumbs_layout);
        breadCrumbsView = (com.alibaba.android.user.contact.organization.base.BreadCrumbsView) findViewById(ResourceIds4.id.bread_crumbs_view);
        breadCrumbsView.setBreakCrumbClickListener(new UserContactActivityV2$34(this));
        listView = (ListView) findViewById(ResourceIds4.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(orgNodeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNodeClick(orgNodeItems.get(position));
            }
        });
        profileListener = new UserProfileEventListener(this);
        UserProfileApiImpl.getInstance().registerListener(profileListener);
        onChooseChange(false);
        switchFragment(orgId, orgName, switchOptions, visibleDepts);
    }

    @Override
    public void onDestroy() {
        UserProfileApiImpl.getInstance().unregisterListener(profileListener);
        super.onDestroy();
    }

    /** Reads the request from the extras its opener put. */
    public void initRequestParams() {
        Intent intent = getIntent();
        chooseMode = intent.getIntExtra("choose_mode", 0);
        int limit = intent.getIntExtra("count_limit", 0);
        chooseLimit = limit > 0 ? limit : Integer.MAX_VALUE;
        activityIdentify = intent.getStringExtra("activity_identify");
        title = intent.getStringExtra("title");
        imNavigatorFrom = intent.getStringExtra("im_navigator_from");
        orgId = intent.getLongExtra("display_enterprise_oid", intent.getLongExtra("org_id", intent.getLongExtra("choose_enterprise_oid", 0L)));
        orgName = intent.getStringExtra("org_name");
        leaveLevel = intent.getIntExtra("leave_level", 0);
        if (orgId <= 0) {
            UserProfileExtensionObject me = AccountManager2.getInstance().getUserProfileExtension();
            List<OrgEmployeeExtensionObject> orgs = me != null ? me.orgEmployees : null;
            if (orgs != null && !orgs.isEmpty()) {
                orgId = orgs.get(0).orgId;
                orgName = orgs.get(0).orgName;
            }
        }
        displayOid = orgId;
        personChooseControl.setChooseLimit(chooseLimit);
        ArrayList<UserIdentityObject> selected = intent.getParcelableArrayListExtra("seleced_members");
        personChooseControl.addChooseObject(selected);
        conversationId = intent.getStringExtra("conversation_id");
        if (!android.text.TextUtils.isEmpty(conversationId)) {
            loadConversation(conversationId);
        }
    }

    /** Shows the org's top departments and people; the node picked later shows its own. */
    public void switchFragment(long orgId, String name, Bundle options, List<OrgDeptObject> depts) {
        this.orgId = orgId;
        if (name != null) {
            setTitle(name);
        }
        currentNode = null;
        breadCrumbNodes.clear();
        breadCrumbsView.clear();
        // The first crumb is the org's top (department -1).
        OrgNodeItemObject top = new OrgNodeItemObject();
        top.nodeType = OrgNodeItemObject.NodeType.DEPT;
        top.deptObject = new OrgDeptObject();
        top.deptObject.deptId = -1L;
        top.deptObject.deptName = name != null ? name : orgName;
        breadCrumbNodes.add(top);
        breadCrumbsView.addKey(top.deptObject.deptName != null ? top.deptObject.deptName : "");
        breadCrumbsLayout.setVisibility(View.GONE);
        refreshCurrentNode();
    }

    /** Loads the rows of the current node (the org's top when none). */
    public void refreshCurrentNode() {
        if (presenter == null) {
            presenter = new MemberPresenter(this, currentNode, orgId);
        }
        showLoadingDialog();
        presenter.loadMembers(this, currentNode, orgId, false, new ApiEventListener<OrgNodeItemWrapperObject>() {
            @Override
            public void onDataReceived(OrgNodeItemWrapperObject page) {
                if (ActivityUtils2.isActivityAlive(UserContactActivityV2.this)) {
                    dismissLoadingDialog();
                    orgNodeAdapter.clearItems();
                    orgNodeItems.clear();
                    if (page.orgNodeItemObjectList != null) {
                        for (OrgNodeItemObject node : page.orgNodeItemObjectList) {
                            orgNodeItems.add(node);
                            orgNodeAdapter.items.add(DeptPermissionUtils.toListItem(node));
                        }
                    }
                    refreshSelection(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (ActivityUtils2.isActivityAlive(UserContactActivityV2.this)) {
                    dismissLoadingDialog();
                    ActivityUtils2.showErrorToast(code, reason);
                }
            }

            @Override
            public void onProgress(OrgNodeItemWrapperObject data, int progress) {
            }
        });
    }

    private void onNodeClick(OrgNodeItemObject node) {
        if (node.nodeType == OrgNodeItemObject.NodeType.DEPT) {
            breadCrumbNodes.add(node);
            String key = node.deptObject != null && node.deptObject.deptName != null ? node.deptObject.deptName : "";
            breadCrumbsView.addKey(key);
            breadCrumbsLayout.setVisibility(View.VISIBLE);
            currentNode = node;
            refreshCurrentNode();
            return;
        }
        UserIdentityObject user = new UserIdentityObject();
        user.uid = node.employeeObject.uid;
        user.orgUserName = node.employeeObject.orgUserName;
        user.mobile = node.employeeObject.orgUserMobile;
        if (personChooseControl.isChosen(user.uid)) {
            personChooseControl.removeChooseObject(user, true);
        } else if (!personChooseControl.isRequestSelected(user.uid) && !personChooseControl.addChooseObject(user)) {
            ActivityUtils2.showToastMessage(this, getString(ResourceIds4.string.dt_contact_choose_limit_tip, chooseLimit));
        }
        refreshSelection(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (leaveLevel >= 2) {
            leaveItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, ResourceIds4.string.dt_contact_leave_org);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (leaveItem != null && item.getItemId() == leaveItem.getItemId()) {
            new DDAppCompatAlertDialog.Builder(this).setMessage(getString(ResourceIds4.string.dt_contact_leave_org_confirm, orgName))
                    .setPositiveButton(ResourceIds4.string.dt_contact_leave_org, new UserContactActivityV2$6(this))
                    .setNegativeButton(ResourceIds4.string.cancel, new UserContactActivityV2$5(this)).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (breadCrumbNodes.size() > 1) {
            // As a tap on the crumb before the last: the bar removes the last and switches back.
            breadCrumbsView.backTo(breadCrumbNodes.size() - 2);
            return;
        }
        super.onBackPressed();
    }

    /** Ticks the rows of the people chosen; the list given is chosen first. */
    public void refreshSelection(ArrayList<UserIdentityObject> users) {
        personChooseControl.addChooseObject(users);
        orgNodeAdapter.notifyDataSetChanged();
        onChooseChange(false);
    }

    /**
     * The rows of the people chosen (or chosen before the picker opened) are ticked; the count of
     * people chosen shows on the confirm button, which needs one at least.
     */
    public void onChooseChange(boolean fromSearch) {
        for (int i = 0; i < orgNodeItems.size(); i++) {
            OrgNodeItemObject node = orgNodeItems.get(i);
            listView.setItemChecked(i, node.employeeObject != null && personChooseControl.isChosen(node.employeeObject.uid));
        }
        int count = personChooseControl.getChooseResult().size();
        confirmButton.setText(getString(ResourceIds4.string.dt_contact_choose_confirm, count));
        confirmButton.setEnabled(count > 0);
    }

    /** Hands the people chosen to the page that asked for them and closes. */
    public void completeChoose() {
        ArrayList<UserIdentityObject> users = new ArrayList<UserIdentityObject>(personChooseControl.getChooseResult());
        Intent result = new Intent("com.workapp.choose.people.from.contact");
        result.putExtra("activity_identify", activityIdentify);
        result.putParcelableArrayListExtra("choose_user_identities", users);
        long[] uids = new long[users.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = users.get(i).uid;
        }
        result.putExtra("choose_user_ids", uids);
        // a picker opened to add people to a conversation adds them there
        java.io.Serializable logic = getIntent().getSerializableExtra("choose_people_from_contact_logic");
        if (logic instanceof com.alibaba.android.dingtalkim.imtools.AddMemberLogic) {
            ((com.alibaba.android.dingtalkim.imtools.AddMemberLogic) logic).addMembers(users);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(result);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The picker's rows: what {@link DeptPermissionUtils#toListItem} makes of each node. */
    public final class NodeAdapter extends BaseAdapter {
        final List<CharSequence> items = new ArrayList<CharSequence>();

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public void updateItem(int position, CharSequence item) {
            items.set(position, item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return orgNodeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            view.setText(items.get(position));
            return view;
        }
    }

    /** Opens the chosen chat on the home page (ChatIntentRewriter points it at the conversation). */
    static void openChat(UserContactActivityV2 activity, Conversation conversation) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/ding/home.html",
                new ChatIntentRewriter(activity, conversation));
    }

    /**
     * Creates the group of the chosen people and the signed-in person (its first message and name
     * built from their profiles, as the group creation page does), then opens it.
     */
    static void createGroupChat(UserContactActivityV2 activity, List profiles, ArrayList selectedUsers, String icon) {
        List<Long> uids = new ArrayList<Long>();
        for (Object user : selectedUsers) {
            uids.add(((UserIdentityObject) user).uid);
        }
        uids.add(UserEngineInterface.getInstance().getCurrentUid());
        CreateConversationParams params = new CreateConversationParams();
        params.setMessage(IMInterface.getInstance().buildCreateGroupMessage(profiles, 10));
        params.setOpenIds(uids);
        params.setTypeMask(2);
        params.setIcon(icon);
        params.setTitle(IMInterface.getInstance().getDefaultGroupName(profiles, false));
        IMEngine.getIMService(ConversationService.class).createConversation(
                (Callback<Conversation>) (Callback) new ConversationJumpCallback(activity), params);
    }

    /** Shows the org from its root (no department to display), as a failed department lookup does. */
    static void switchToDefaultDept(UserContactActivityV2 activity) {
        activity.displayDeptId = -1;
        Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("display_department_oid", activity.displayDeptId);
        }
        activity.switchFragment(activity.orgId, activity.orgName, activity.switchOptions, activity.visibleDepts);
    }

    static void openGroupChat(UserContactActivityV2 activity, Conversation conversation) {
        openChat(activity, conversation);
    }

    /** The sheet of what is chosen, while it shows (its bar's "chosen" opens it). */
    public com.alibaba.android.user.contact.organization.v2.view.SelectResultBottomSheet selectResultSheet;
    /** Whether groups are picked too (no opener asks for it yet). */
    public boolean enablePickGroups;
    public final com.alibaba.android.user.contact.organization.impl.OrgDeptChooseControl deptChooseControl =
            new com.alibaba.android.user.contact.organization.impl.OrgDeptChooseControl();
    public final com.alibaba.android.user.contact.organization.impl.GroupConversationChooseControl groupChooseControl =
            new com.alibaba.android.user.contact.organization.impl.GroupConversationChooseControl();

    /** Shows or hides the bottom bar (hidden while the sheet of what is chosen shows). */
    static void setBottomBarVisible(UserContactActivityV2 activity, boolean visible) {
        activity.findViewById(ResourceIds4.id.bottom_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** What is chosen becomes the lists confirmed in the sheet; the rows and the count follow. */
    static void updateChooseResult(UserContactActivityV2 activity, ArrayList<UserIdentityObject> users,
            ArrayList<OrgDeptObject> depts, ArrayList<com.alibaba.android.dingtalkim.base.model.DingtalkConversation> conversations) {
        replace(activity.personChooseControl.getChooseResult(), users);
        replace(activity.deptChooseControl.getChooseResult(), depts);
        replace(activity.groupChooseControl.getChooseResult(), conversations);
        activity.refreshSelection(null);
    }

    private static <T> void replace(List<T> chosen, List<T> confirmed) {
        ArrayList<T> kept = confirmed == null ? new ArrayList<T>() : new ArrayList<T>(confirmed);
        chosen.clear();
        chosen.addAll(kept);
    }

    /** The conversation whose members show as chosen already (its "conversation_id"); null for none. */
    public String conversationId;

    /** Loads the conversation's members, who then show as chosen already and count against the limit. */
    public void loadConversation(String cid) {
        IMEngine.getIMService(ConversationService.class).getConversation(
                (Callback<Conversation>) (Callback) new MembersLoadListener(this), cid);
    }

    /** The bread crumb bar (shown inside a department) and its crumbs, one for each of breadCrumbNodes. */
    public View breadCrumbsLayout;
    public com.alibaba.android.user.contact.organization.base.BreadCrumbsView breadCrumbsView;
    public final ContactPickerHelper contactPickerHelper = new ContactPickerHelper();

    /**
     * After a crumb is switched to: the picker's one list is the org's contact list ("OrgContactFragment"),
     * which now shows the crumb's node.
     */
    static void onCrumbSwitched(UserContactActivityV2 activity, String fragmentKey, String crumbKey) {
        unnamed.AppLogger.log("user_lg", "UserContactActivityV2", fragmentKey + " shows " + crumbKey);
    }

    /** Hands the result the picker built (its extras and action) to the page that asked and closes. */
    static void submitSelection(UserContactActivityV2 activity, Intent intent) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        activity.setResult(RESULT_OK, intent);
        activity.dismissLoadingDialog();
        activity.finish();
    }

    /**
     * Choose mode 12, people for a department: the people chosen go back as the choose-people-from-dept
     * broadcast, which the department's member page that asked (by its "activity_identify") adds to the
     * department it shows (the dept given).
     */
    @SuppressWarnings("unchecked")
    static void submitDeptSelection(UserContactActivityV2 activity, List chosenList, OrgDeptObject dept) {
        Intent result = new Intent("com.workapp.choose.people.from.dept");
        result.putExtra("activity_identify", activity.activityIdentify);
        result.putParcelableArrayListExtra("choose_user_identities",
                chosenList == null ? new ArrayList<UserIdentityObject>() : new ArrayList<UserIdentityObject>(chosenList));
        submitSelection(activity, result);
    }

    /**
     * The department lookup run before a submission answered entries: they go through the person
     * first, who confirms (ConfirmClickListener submits) or cancels (the choice can go on). No file
     * tells the dialog's words, so it shows just its buttons.
     */
    static void showDeptConfirmDialog(final UserContactActivityV2 activity, Intent intent, List found, List chosenList, OrgDeptObject dept) {
        new DDAppCompatAlertDialog.Builder(activity)
                .setPositiveButton(ResourceIds4.string.dt_common_sure, new ConfirmClickListener(activity, chosenList, dept, intent))
                .setNegativeButton(ResourceIds4.string.cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.confirmButton.setEnabled(true);
                    }
                }).show();
    }
}
