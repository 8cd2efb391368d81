/*
 * A fragment that lists one department of an organization and offers management actions on it:
 * adding staff, adding or editing sub-departments, batch removal or deletion, sharing an invite,
 * and, for ecological organizations, web pages for inviting, visibility and settings. onCreate
 * reads the org id and node from the arguments and builds a MemberPresenter, whose load results
 * come back through the inner MemberPresenterListener; that listener switches between the
 * progress, error, empty and list views and records whether the user may manage. onCreateView
 * finds the views and sets their visibility from the department permission flags and the
 * ecological switch. onActivityCreated creates the adapter, starts the first load, and registers a
 * profile listener and a local broadcast receiver. The receiver turns contact-picker results into
 * manageOrg or updateDept calls and reloads the list on other org change broadcasts. onDestroy
 * unregisters both listeners and destroys the presenter.
 */
package com.alibaba.android.user.contact.organization.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.OrganizationSettingsObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.widget.DtEmptyView;
import com.alibaba.android.user.contact.activities.OrgInviteFuc;
import com.alibaba.android.user.contact.organization.base.BaseContactFragment;
import com.alibaba.android.user.contact.organization.base.INavigatorInterface;
import com.alibaba.android.user.contact.organization.base.IPresenterListener;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.manager.header.HeaderType;
import com.alibaba.android.user.model.OrgAttachObject;
import com.alibaba.android.user.model.OrgInviteObject;
import com.alibaba.android.user.model.SWHrmObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AppContextHolder3;
import unnamed.ServiceLocator;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.ScrollStateListener;
import unnamed.CollectionUtils2;
import unnamed.CallbackProxyFactory;
import unnamed.StringUtils2;
import unnamed.BitmapUtils;
import unnamed.ActionSheetStyle;
import unnamed.ResourceUtils4;
import unnamed.ResourceIds4;
import unnamed.OrgRelationService;
import unnamed.UserProfileApiImpl;
import unnamed.NavigatorImpl;
import unnamed.MemberListAdapter2;
import unnamed.MemberPresenter;
import unnamed.ListHeaderView;
import unnamed.HeaderManager;
import unnamed.HeaderParams;
import unnamed.OrgDetailChecker;
import unnamed.ContactLimits;
import unnamed.ContactHelper3;
import unnamed.DeptUpdateRequest;
import unnamed.ConfigManager5;
import unnamed.OrgRpcService;
import unnamed.RpcStatistics;
import unnamed.DeptPermissionUtils;
import unnamed.ContactSwitches;
import unnamed.Logger8;
import unnamed.ViewVisibilityUtils;
import unnamed.ResourceUrls;
import unnamed.SyncLogger;

/**
 * Besides its own clicks, the fragment is the listener for OrgInviteFuc, so invite info loads
 * arrive in funcDidLoadInviteInfo and funcDidLoadInviteInfoFailed below.
 */
public class ManageOrgMemberFragment extends BaseContactFragment implements View.OnClickListener, OrgInviteFuc.OrgInviteFuncListener {


    /**
     * Set by onSearch; while it is non-empty, loadData asks the presenter to search with it
     * instead of loading the department's members.
     */
    private String searchKeyword;

    /**
     * Built at the end of onCreateView because it needs the list view; onSuccess uses it to add or
     * remove the set-manager guide header.
     */
    private HeaderManager headerManager;

    /**
     * 关联企业入口
     */
    private TextView inviteRelatingText;
    /**
     * Shown only when the signed-in employee's own organization is ecological; its click target
     * and text depend on whether the ecological manager switch is on.
     */
    private View inviteRelatingLayout;
    /**
     * This entry, the more-settings entry and their dividers are made visible only when the
     * ecological manager switch is on and the own organization is ecological; otherwise they are
     * hidden.
     */
    private View ecologicalLayout;
    private View ecologicalDivider;
    private View moreSettingLayout;
    private View moreSettingDivider;

    /**
     * Gives a single space for a null or empty string so the share title and content are never
     * left empty; for example a null invite title becomes " ".
     */
    private static String emptyToSpace(String s) {
        return StringUtils2.isEmpty(s) ? " " : s;
    }

    @Override
    public final int getLayoutId() {
        return ResourceIds4.layout.fragment_manage_org_member;
    }

    /**
     * Null-safe because the adapter is only created in onActivityCreated, so a call before then
     * does nothing.
     */
    @Override
    public final void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        orgId = args.getLong("display_enterprise_oid", 0);
        nodeItem = (OrgNodeItemObject) args.getSerializable("node");
        fromSource = args.getString("from");
        // Becomes -1 when the node has no department object, which later turns off the manager
        // guide and marks broadcasts and share links with -1.
        deptId = getDeptId();
        navigator = new NavigatorImpl();
        memberPresenter = new MemberPresenter(getActivity(), nodeItem, orgId);
        presenterListener = new MemberPresenterListener();
        memberPresenter.setPresenterListener(presenterListener);
        // May be null; then orgName and hrmInfo stay unset, and every later use of
        // employeeExtension checks for null or passes it to UserUtils.
        employeeExtension = AccountManager2.getInstance().getOrgEmployee(orgId);
        if (employeeExtension != null) {
            orgName = employeeExtension.orgName;
            // Fetches hire info asynchronously into hrmInfo; the callback is wrapped together with
            // the current activity, and a failure is only logged.
            OrgRpcService.getHireInfo(employeeExtension.orgId, CallbackProxyFactory.wrap(new ApiEventListener<SWHrmObject>() {
                @Override
                public void onDataReceived(SWHrmObject swHrmObject) {
                    hrmInfo = swHrmObject;
                }

                @Override
                public void onException(String s, String s1) {
                    SyncLogger.logError("ManageOrgMember", StringUtils2.concat("getHireInfo err ", s, " ", s1), "user");
                }

                @Override
                public void onProgress(SWHrmObject o, int i) {

                }
            }, ApiEventListener.class, getActivity()));
        }
        // The invite helper reports back to this fragment through the OrgInviteFuncListener
        // methods.
        inviteFuc = new OrgInviteFuc(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The base class creates rootView, so every findViewById below relies on this call coming
        // first.
        super.onCreateView(inflater, viewGroup, bundle);
        if (ContactSwitches.deptIntroduceEnabled()) {
            // The list header view is created only when the department introduction switch is on;
            // otherwise the presenter keeps its previous header view.
            memberPresenter.headerView = new ListHeaderView(getActivity(), rootView);
        }
        listView = (MotionTrackListView) rootView.findViewById(ResourceIds4.id.list_view);
        listView.setDividerHeight(0);
        // Each scroll event is passed both to scrollListener, which shifts the watermark, and to
        // the base load-more logic.
        listView.setOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public final void onLoadMore(AbsListView absListView, int i) {
                footerView.setVisibility(View.VISIBLE);
                loadData(true);
                scrollListener.onScrollStateChanged(absListView, i);
            }
        });
        // contactWaterMark is still false here because it is only assigned in onActivityCreated,
        // so this first call paints the plain background color; later scroll offsets call
        // updateBackground again.
        updateBackground(0);
        progressView = rootView.findViewById(ResourceIds4.id.rl_progress);
        // Inflated without a parent and hidden; it is attached to the list in onSuccess only when
        // more pages exist.
        footerView = LayoutInflater.from(getActivity()).inflate(ResourceIds4.layout.footer_loading_view, null);
        footerView.setVisibility(View.GONE);
        deptControlBottom = (LinearLayout) rootView.findViewById(ResourceIds4.id.layout_dept_control_bottom);
        noAuthorityText = (TextView) rootView.findViewById(ResourceIds4.id.tv_no_authority);
        addEmployeeText = (TextView) rootView.findViewById(ResourceIds4.id.tv_add_employee);
        addEmployeeLayout = (LinearLayout) rootView.findViewById(ResourceIds4.id.ll_add_employee);
        addDeptText = (TextView) rootView.findViewById(ResourceIds4.id.tv_add_dept);
        addDeptLayout = (LinearLayout) rootView.findViewById(ResourceIds4.id.ll_add_dept);
        editDeptText = (TextView) rootView.findViewById(ResourceIds4.id.tv_edit_dept);
        inviteRelatingLayout = rootView.findViewById(ResourceIds4.id.ll_invite_relating);
        inviteRelatingText = (TextView) rootView.findViewById(ResourceIds4.id.tv_invite_relating);
        ecologicalLayout = rootView.findViewById(ResourceIds4.id.ll_manager_ecological);
        ecologicalDivider = rootView.findViewById(ResourceIds4.id.divider_manager_ecological);
        moreSettingLayout = rootView.findViewById(ResourceIds4.id.ll_more_setting);
        moreSettingDivider = rootView.findViewById(ResourceIds4.id.divider_more_setting);
        // The three text buttons share this fragment's onClick, which tells them apart by view id.
        addEmployeeText.setOnClickListener(this);
        addDeptText.setOnClickListener(this);
        editDeptText.setOnClickListener(this);
        editDeptLayout = (ViewGroup) rootView.findViewById(ResourceIds4.id.ll_edit_dept);
        // Editing needs a real department: a node without a department object or with a department
        // id of 0 or less hides the edit entry and clears hasDept, which also removes the edit
        // item from the ecological action sheet.
        if (nodeItem != null && nodeItem.deptObject != null && nodeItem.deptObject.deptId > 0) {
            editDeptLayout.setVisibility(View.VISIBLE);
            hasDept = true;
        } else {
            editDeptLayout.setVisibility(View.GONE);
            hasDept = false;
        }
        emptyView = (DtEmptyView) rootView.findViewById(ResourceIds4.id.list_empty_view);
        // Permission flags on the department: add-employee hides when the department is read-only
        // or forbids adding employees, edit hides when it is read-only or its structure is locked,
        // and add-sub-department hides when sub-departments are forbidden or the structure is
        // locked. The edit entry is only ever hidden here, never shown again.
        if (nodeItem != null) {
            ViewVisibilityUtils.setVisibilities(
                    (DeptPermissionUtils.isReadOnlyDept(nodeItem.deptObject) || DeptPermissionUtils.disallowsAddEmployee(nodeItem.deptObject)) ? View.GONE : View.VISIBLE, addEmployeeLayout);
            if (DeptPermissionUtils.isReadOnlyDept(nodeItem.deptObject) || DeptPermissionUtils.isStructureLocked(nodeItem.deptObject)) {
                ViewVisibilityUtils.setVisibilities(View.GONE, new View[]{editDeptLayout});
            }
            ViewVisibilityUtils.setVisibilities(
                    (DeptPermissionUtils.disallowsAddSubDept(nodeItem.deptObject) || DeptPermissionUtils.isStructureLocked(nodeItem.deptObject)) ? View.GONE : View.VISIBLE, addDeptLayout);
        }
        // With the ecological manager switch on, the bottom bar starts hidden and uses the z1
        // background; updateContent shows it later when the user can manage. Both branches below
        // set the add-employee and add-department visibility again.
        if (ContactSwitches.ecologicalOrgManagerEnabled(orgId)) {
            deptControlBottom.setVisibility(View.GONE);
            deptControlBottom.setBackgroundColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_bg_z1_color));
            boolean isEcologicalOrgOwn = employeeExtension != null && OrgDetailChecker.isEcologicalOrg(employeeExtension.orgDetail);
            View addEmployeeDivider = rootView.findViewById(ResourceIds4.id.divider_add_employee);
            View addDeptDivider = rootView.findViewById(ResourceIds4.id.divider_add_dept);
            // For an own ecological organization, adding employees and departments is replaced by
            // the invite entry, the ecological menu and more settings.
            if (isEcologicalOrgOwn) {
                ViewVisibilityUtils.setViewVisibility(inviteRelatingLayout, View.VISIBLE);
                inviteRelatingText.setText(ResourceUtils4.getString(ResourceIds4.string.dt_contact_manager_invite_ecological_join));
                ViewVisibilityUtils.setViewVisibility(ecologicalLayout, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(ecologicalDivider, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(moreSettingLayout, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(moreSettingDivider, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(addEmployeeLayout, View.GONE);
                ViewVisibilityUtils.setViewVisibility(addEmployeeDivider, View.GONE);
                ViewVisibilityUtils.setViewVisibility(addDeptLayout, View.GONE);
                ViewVisibilityUtils.setViewVisibility(addDeptDivider, View.GONE);
                inviteRelatingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invite page receives the org id and the current department id;
                        // deptId is -1 when the node has no department.
                        String url = String.format("https://h5.app.example/ecologicalOrg/index.html?unionOrgId=%s&deptId=%s#/invite", String.valueOf(orgId), String.valueOf(deptId));
                        WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                    }
                });
                moreSettingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The belonging org id comes from the employee extension through UserUtils
                        // and is passed with orgId into the more-settings URL template.
                        long belongOrgId = UserUtils.getBelongOrgId(employeeExtension);
                        String url = String.format(ResourceUrls.moreSettingUrl(), String.valueOf(orgId), String.valueOf(belongOrgId));
                        WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                    }
                });
                ecologicalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click may arrive after the fragment has been detached, so nothing is
                        // shown when there is no activity.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            // The sheet items carry fixed ids 1 to 4, but item 1 appears only when
                            // a custom visibility URL is configured and item 3 only when hasDept
                            // is true, so list positions and ids can differ. For example, without
                            // a custom URL and without a department the list holds ids 2 and 4,
                            // and position 1 maps to id 4.
                            final List<DtActionSheetItemBuilder> builders = new ArrayList<DtActionSheetItemBuilder>();
                            final String customUrl = ContactSwitches.ecologicalVisibleSettingUrl();
                            if (!TextUtils.isEmpty(customUrl)) {
                                builders.add(new DtActionSheetItemBuilder(activity)
                                        .setStyle(new ActionSheetStyle())
                                        .setContentText(activity.getString(ResourceIds4.string.dt_contact_manager_ecological_visible_setting))
                                        .setId(1)
                                        .setClickable(true));
                            }
                            builders.add(new DtActionSheetItemBuilder(activity)
                                    .setStyle(new ActionSheetStyle())
                                    .setContentText(activity.getString(ResourceIds4.string.add_child_dept))
                                    .setId(2)
                                    .setClickable(true));
                            if (hasDept) {
                                builders.add(new DtActionSheetItemBuilder(activity)
                                        .setStyle(new ActionSheetStyle())
                                        .setContentText(activity.getString(ResourceIds4.string.dt_contact_manager_ecological_add_dept_setting))
                                        .setId(3)
                                        .setClickable(true));
                            }
                            builders.add(new DtActionSheetItemBuilder(activity)
                                    .setStyle(new ActionSheetStyle())
                                    .setContentText(activity.getString(ResourceIds4.string.dt_contact_view_ecological_orgs))
                                    .setId(4)
                                    .setClickable(true));

                            new DtBottomSheetDialogFragment
                                    .Builder(activity,
                                    activity.getSupportFragmentManager())
                                    .setItems(builders, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The clicked position is checked against the list
                                            // bounds and then translated into the item id, so a
                                            // missing optional item never shifts the action that
                                            // runs.
                                            if (which >= 0 && which <= builders.size() - 1) {
                                                long actionId = builders.get(which).getId();
                                                if (actionId == 1) {
                                                    if (!TextUtils.isEmpty(customUrl)) {
                                                        long defaultOrgId = UserUtils.getBelongOrgId(employeeExtension);
                                                        // The configured URL is a template whose
                                                        // placeholders are replaced literally; with orgId
                                                        // 100 and a belonging org id 200, "${orgId}" becomes
                                                        // "100" and "${belongOrgId}" becomes "200".
                                                        String url = customUrl.replace("${orgId}", String.valueOf(orgId)).replace("${belongOrgId}", String.valueOf(defaultOrgId));
                                                        WebViewInterface.getInstance().openUrl(getActivity(), url, null);
                                                    }
                                                } else if (actionId == 2) {
                                                    // Adding a sub-department is tracked with the org id
                                                    // before navigating, just like the plain
                                                    // add-department button in onClick.
                                                    Logger8.trackEventFormat("ecological_org_add_subdept_click", "org_id=%d", new Object[]{orgId});
                                                    navigator.navigatorAddDept(getActivity(), nodeItem, orgId);
                                                } else if (actionId == 3) {
                                                    navigator.navigatorEditorDept(getActivity(), nodeItem);
                                                } else if (actionId == 4) {
                                                    long defaultOrgId = UserUtils.getBelongOrgId(employeeExtension);
                                                    String url = String.format(ResourceUrls.ecologicalOrgsUrl(), String.valueOf(orgId), String.valueOf(defaultOrgId));
                                                    WebViewInterface.getInstance().openUrl(getActivity(), url, null);
                                                }
                                            }
                                        }
                                    })
                                    .setCancelable(true)
                                    .show();
                        }
                    }
                });
            } else {
                // With the switch on but a non-ecological own organization, the ecological entries
                // are hidden and the standard add buttons and dividers are shown.
                ViewVisibilityUtils.setViewVisibility(inviteRelatingLayout, View.GONE);
                ViewVisibilityUtils.setViewVisibility(ecologicalLayout, View.GONE);
                ViewVisibilityUtils.setViewVisibility(ecologicalDivider, View.GONE);
                ViewVisibilityUtils.setViewVisibility(moreSettingLayout, View.GONE);
                ViewVisibilityUtils.setViewVisibility(moreSettingDivider, View.GONE);
                ViewVisibilityUtils.setViewVisibility(addEmployeeLayout, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(addEmployeeDivider, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(addDeptLayout, View.VISIBLE);
                ViewVisibilityUtils.setViewVisibility(addDeptDivider, View.VISIBLE);
            }
        } else {
            // With the switch off, the bottom bar is always visible on the common background, and
            // only the invite entry depends on whether the own organization is ecological.
            deptControlBottom.setVisibility(View.VISIBLE);
            deptControlBottom.setBackgroundColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_bg_color));
            boolean isEcologicalOrgOwn = employeeExtension != null && OrgDetailChecker.isEcologicalOrg(employeeExtension.orgDetail);
            if (isEcologicalOrgOwn) {
                ViewVisibilityUtils.setViewVisibility(inviteRelatingLayout, View.VISIBLE);
                inviteRelatingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the switch-on invite, this page receives only the org id, without
                        // the department id.
                        String url = String.format("https://h5.app.example/ecologicalOrg/index.html?unionOrgId=%s#/invite", String.valueOf(orgId));
                        WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                    }
                });
            } else {
                ViewVisibilityUtils.setViewVisibility(inviteRelatingLayout, View.GONE);
            }
        }
        headerManager = new HeaderManager(getActivity(), listView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The adapter is built here and shares the presenter's model list, so the presenter must
        // already exist from onCreate; loadData(false) then starts the first page.
        super.onActivityCreated(bundle);
        adapter = new MemberListAdapter2(getActivity());
        adapter.pageTag = "EditOrgContactFragment";
        adapter.setData(memberPresenter.getModelList());
        adapter.nodeItem = nodeItem;
        adapter.deptId = deptId;
        loadData(false);
        // Reads the watermark flag from the organization settings; it stays false when there are
        // no settings.
        OrganizationSettingsObject setting = AccountManager2.getInstance().getOrgSettings(orgId);
        if (setting != null) {
            contactWaterMark = setting.contactWaterMark;
            Logger8.debugFormat("water", "setting:%s, bool: %s", new Object[]{setting, contactWaterMark});
        }
        // Keeps aliases in the list current: when a profile event carries a UserProfileObject, the
        // alias and its pinyin are copied into the list item with the same uid.
        eventListener = new EventCenterAPI.EventListener() {
            @Override
            public void onEvent(EventCenterAPI.Event event) {
                if (event == null || event.data == null || !(event.data instanceof UserProfileObject)) {
                    return;
                }
                UserProfileObject userProfileObject = (UserProfileObject) event.data;
                List<OrgNodeItemObject> orgNodeItemObjectList = memberPresenter.getModelList();
                for (OrgNodeItemObject item : orgNodeItemObjectList) {
                    if (item != null && item.userProfileObject != null && userProfileObject.uid == item.userProfileObject.uid) {
                        item.userProfileObject.alias = userProfileObject.alias;
                        item.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                        //哪怕一个联系人变了，我也要全部刷新
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        };
        UserProfileApiImpl.getInstance().registerListener(eventListener);
        // The department and employee change actions, and the two actions not handled specially,
        // make the receiver reload the first page; the two choose-people actions carry picker
        // results handled specially.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.org.dept.update");
        filter.addAction("com.workapp.org.dept.add");
        filter.addAction("com.workapp.org.dept.delete");
        filter.addAction("com.workapp.org.employee.add");
        filter.addAction("com.workapp.org.employee.update");
        filter.addAction("com.workapp.org.employee.delete");
        filter.addAction("com.workapp.choose.people.from.contact");
        filter.addAction("com.workapp.choose.people.from.dept");
        filter.addAction("add_to_org_eapp_invite_member");
        filter.addAction("action_set_dept_manager");
        // Registered on the application context and removed in onDestroy.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(chooseReceiver, filter);
        // When the arguments ask for it, the contact picker opens at once; its result comes back
        // as the choose-from-contact broadcast tagged with this fragment's activity identity,
        // which lets the receiver match it.
        if (args.getBoolean("intent_key_show_add_staff") && getActivity() != null && ActivityUtils2.isActivityAlive(getActivity())) {
            Bundle chooseArgs = new Bundle();
            chooseArgs.putInt("choose_mode", 0);
            chooseArgs.putString("activity_identify", getActivityIdentify());
            chooseArgs.putInt("count_limit", ContactLimits.chooseCountLimit);
            chooseArgs.putString("fragment_key", "LocalContactFragment");
            chooseArgs.putString("title", getString(ResourceIds4.string.dt_contact_select_staff_title));
            ContactInterface.getInstance().chooseContacts(getActivity(), chooseArgs);
        }
    }

    /**
     * Handles picker results and org change broadcasts; everything is ignored once the fragment is
     * destroyed or before the adapter exists.
     */
    private BroadcastReceiver chooseReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!isFragmentDestroyed() && adapter != null) {
                if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                    String activityIdentify = intent.getStringExtra("activity_identify");
                    // The identity string includes deptId, so a result requested by a fragment for
                    // another department is ignored here.
                    if (getActivityIdentify().equals(activityIdentify)) {
                        ArrayList<UserIdentityObject> userIdentities =
                                intent.getParcelableArrayListExtra("choose_user_identities");
                        if (userIdentities != null && userIdentities.size() > 0) {
                            final List<OrgMemberObject> members = new ArrayList<OrgMemberObject>();
                            for (UserIdentityObject user : userIdentities) {
                                // Each picked user becomes a member of the current department,
                                // with false passed for the second flag.
                                OrgMemberObject member = OrgMemberObject.addUserIdentityObject(deptId, false, user);
                                members.add(member);
                            }

                            if (!members.isEmpty()) {
                                // All picked members go into a single department node with this
                                // deptId, named after the node's department when one is known.
                                final List<OrgDeptNodeObject> deptNodes = new ArrayList<OrgDeptNodeObject>();
                                OrgDeptNodeObject deptNode = new OrgDeptNodeObject();
                                deptNode.members = members;
                                deptNode.id = deptId;
                                if (nodeItem != null && nodeItem.deptObject != null) {
                                    deptNode.name = nodeItem.deptObject.deptName;
                                }
                                deptNodes.add(deptNode);
                                final OrganizationModel model = new OrganizationModel();
                                model.orgId = orgId;
                                // The loading state is shown before the call and hidden in both
                                // the success and the failure callback.
                                showLoading();
                                // An RPC statistic is started for this add operation and committed
                                // as success or as failure with the error code.
                                final String statisticId = RpcStatistics.getInstance().genStatisticId("enterprise_contact", "add");
                                RpcStatistics.getInstance().begin(statisticId);
                                ApiEventListener manageOrgListener = new ApiEventListener<OrganizationModel>() {

                                    @Override
                                    public void onProgress(OrganizationModel data, int progress) {

                                    }

                                    @Override
                                    public void onDataReceived(OrganizationModel data) {
                                        RpcStatistics.getInstance().commitSuccess(statisticId);
                                        hideLoading();
                                        // The list reloads only when the fragment is still
                                        // attached; the toast is shown either way.
                                        if (!isFragmentDestroyed() && isAdded()) {
                                            loadData(false);
                                        }
                                        // A server alert message takes precedence over the generic
                                        // success toast.
                                        if (data != null && !TextUtils.isEmpty(data.alertMsg)) {
                                            ActivityUtils2.showToastMessage(getActivity(), data.alertMsg);
                                        } else {
                                            ActivityUtils2.showToast(ResourceIds4.string.add_2_group_success);
                                        }
                                    }

                                    @Override
                                    public void onException(String errorCode, String errorMsg) {
                                        RpcStatistics.getInstance().commitFailed(statisticId, errorCode);
                                        hideLoading();
                                        Logger8.logError(StringUtils2.concat("manageOrgMember Failed code:", errorCode, ", reason:", errorMsg));
                                        // This error code is shown as a dialog instead of a toast;
                                        // the dialog is kept in errorDialog so onDestroy can
                                        // dismiss it.
                                        if ("12115".equals(errorCode) && getActivity() != null) {
                                            errorDialog = UserUtils.showAlertDialog(getActivity(), errorMsg, getString(ResourceIds4.string.dt_common_i_know));
                                        } else {
                                            ActivityUtils2.showErrorToast(errorCode, errorMsg);
                                        }
                                    }
                                };

                                // With an activity present, the callback is wrapped by the event
                                // butler together with that activity; otherwise the plain listener
                                // is used.
                                if (getActivity() != null) {
                                    manageOrgListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).
                                            newCallback(manageOrgListener, ApiEventListener.class, getActivity());
                                }

                                OrgAttachObject orgAttach = new OrgAttachObject();
                                // The attach object is sent with template id 0.
                                orgAttach.templateId = 0L;
                                OrgRelationService.getInstance().manageOrg(model, deptNodes, orgAttach, manageOrgListener);
                            }
                        }
                    }
                } else if ("com.workapp.choose.people.from.dept".equals(intent.getAction())) {
                    String activityIdentify = intent.getStringExtra("activity_identify");
                    if (getActivityIdentify().equals(activityIdentify)) {
                        // Adds the picked users to the department as employees; nothing is sent
                        // when the node has no department object.
                        final DeptUpdateRequest request = new DeptUpdateRequest();
                        if (nodeItem != null && nodeItem.deptObject != null) {
                            request.deptObject = nodeItem.deptObject;
                            ArrayList<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
                            // The request is new, so its employee list is normally null and a
                            // fresh list is created; an existing list would be cleared first.
                            if (request.employees != null) {
                                request.employees.clear();
                            } else {
                                request.employees = new ArrayList<OrgEmployeeObject>();
                            }
                            if (users != null) {
                                // Each picked user is copied as name, uid and mobile; a null extra
                                // leaves the employee list empty.
                                for (UserIdentityObject user : users) {
                                    OrgEmployeeObject employee = new OrgEmployeeObject();
                                    employee.orgUserName = user.orgUserName;
                                    employee.uid = user.uid;
                                    employee.orgUserMobile = user.mobile;
                                    request.employees.add(employee);
                                }
                            }
                            ApiEventListener listener = new ApiEventListener<OrganizationModel>() {

                                @Override
                                public void onProgress(OrganizationModel data, int progress) {

                                }

                                @Override
                                public void onException(String errorCode, String errorMsg) {
                                    hideLoading();
                                    ActivityUtils2.showErrorToast(errorCode, errorMsg);
                                }

                                @Override
                                public void onDataReceived(OrganizationModel data) {
                                    // On success the first page reloads only when the fragment is
                                    // still attached; on failure an error toast is shown.
                                    hideLoading();
                                    if (isFragmentDestroyed() || !isAdded()) {
                                        return;
                                    }
                                    loadData(false);
                                }
                            };

                            if (getActivity() != null) {
                                listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).
                                        newCallback(listener, ApiEventListener.class, getActivity());
                            }

                            OrgRelationService.getInstance().updateDept(orgId, request, listener);
                        }
                    }
                } else {
                    // Every other registered action, such as department or employee add, update or
                    // delete, reloads the list from the first page.
                    loadData(false);
                }
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again asks the presenter to refresh, so changes made on other screens
        // show up.
        if (!hidden) {
            memberPresenter.refresh();
        }
    }

    @Override
    public final void onSearch(String search) {
        // An empty keyword ends search mode: for example, clearing the search box sets isSearching
        // to false and loadData goes back to loadMembers.
        searchKeyword = search;
        isSearching = !TextUtils.isEmpty(searchKeyword);
        loadData(false);
    }

    /**
     * refresh true fetches the next page (called from onLoadMore): paging is kept and only the
     * footer spinner shows. refresh false resets paging and shows the full progress view.
     * isRefreshing records which case it was for onSuccess.
     */
    private void loadData(boolean refresh) {
        isRefreshing = refresh;
        if (!refresh) {
            resetPaging();
        }
        if (refresh) {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (presenterListener != null) {
                presenterListener.showProgress();
            }
        }

        if (memberPresenter != null) {
            // Search and member loading share the same paging and result callbacks; only the
            // presenter call differs.
            if (isSearching) {
                memberPresenter.search(getActivity(), searchKeyword, orgId, refresh, null);
            } else {
                memberPresenter.loadMembers(getActivity(), nodeItem, orgId, refresh, null);
            }
        }
    }

    @Override
    public void funcDidLoadInviteInfo(OrgInviteFuc fuc, OrgInviteObject inviteObject, OrgInviteFuc.LoadFrom loadFrom) {
        // Results are ignored once the fragment is gone; new info replaces the stored copy, and
        // the share box opens only for a remote load, so a local load just caches the info.
        if (!isFragmentDestroyed() && isAdded()) {
            if (inviteObject != null) {
                inviteInfo = inviteObject;
            }
            if (loadFrom == OrgInviteFuc.LoadFrom.REMOTE) {
                shareInvite();
            }
        }
    }

    @Override
    public void funcDidLoadInviteInfoFailed(OrgInviteFuc fuc, String errorCode, String errorMsg) {
        // When the remote load fails, any info stored earlier is still shared; with none, the
        // error is shown.
        if (!isFragmentDestroyed() && isAdded()) {
            if (inviteInfo != null) {
                shareInvite();
            } else {
                ActivityUtils2.showErrorToast(errorCode, errorMsg);
            }
        }
    }

    private void shareInvite() {
        // Nothing happens without invite info, and a closed invite only shows a toast.
        if (inviteInfo == null) {
            return;
        }

        if (!inviteInfo.toggle) {
            ActivityUtils2.showToast(ResourceIds4.string.invite_close_tips);
            return;
        }

        // An empty invite URL falls back to the fixed image URL; otherwise the department is
        // appended unless the "depart_invite" config is true, so deptId 7 adds "&deptId=7".
        String inviteUrl = inviteInfo.url;
        if (StringUtils2.isEmpty(inviteUrl)) {
            getClass().getSimpleName();
            inviteUrl = "https://cdn.app.example/images/invite-200-200.png";
        } else {
            if (!ConfigManager5.getInstance().getBoolean("depart_invite", false)) {
                inviteUrl = StringUtils2.concat(inviteUrl, "&deptId=", String.valueOf(deptId));
            }
        }
        String inviteTitle = emptyToSpace(inviteInfo.title);
        String inviteMsg = emptyToSpace(inviteInfo.msg);
        // The picture URL and share key are fixed, while title, content and link come from the
        // invite info.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(inviteTitle);
        shareInfo.setContent(inviteMsg);
        shareInfo.setLinkUrl(inviteUrl);
        shareInfo.setPictureUrl("https://cdn.app.example/images/invite-200-200.png");
        shareInfo.setShareKey("invite_share_click");

        // The share manager is initialised with constants from the share service before the units
        // are created and the box is shown.
        ShareReverseInterface shareReverse = ServiceLocator.getInstance().getService(ShareReverseInterface.class);

        ShareToManager.init(AppContextHolder3.getInstance().getContext(), shareReverse.newShareConstants(getActivity()));

        // Three share targets are offered, in this fixed order, each with its own title text.
        List<BaseShareUnit> shareUnits = new ArrayList<BaseShareUnit>();
        shareUnits.add(shareReverse.newDingDingFriendShareUnit(getActivity(), getString(ResourceIds4.string.dt_invite_title_share_dingtalk)));
        shareUnits.add(shareReverse.newWeixinFriendShareUnit(getActivity(), getString(ResourceIds4.string.dt_invite_title_share_weixin_friend)));
        shareUnits.add(shareReverse.newSmsShareUnit(getActivity(), getString(ResourceIds4.string.dt_invite_title_share_sms)));

        shareReverse.showShareActionBox(getActivity(), inviteInfo.notice, shareUnits, shareInfo);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed and the presenter destroyed before super.onDestroy, and any open
        // error dialog is dismissed so it does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(chooseReceiver);
        UserProfileApiImpl.getInstance().unregisterListener(eventListener);
        eventListener = null;
        memberPresenter.destroy();
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when the host activity is missing or no longer alive.
        if (getActivity() == null || !ActivityUtils2.isActivityAlive(getActivity())) {
            return;
        }

        if (v.getId() == ResourceIds4.id.tv_add_employee) {
            // Looks for the current user's employee record in this organization; the loop does not
            // break, so with duplicates the last matching entry is used, and with none no
            // navigation happens.
            OrgEmployeeExtensionObject orgEmployee = null;
            UserProfileExtensionObject profileExtension = AccountManager2.getInstance().getUserProfileExtension();
            if (profileExtension != null && profileExtension.orgEmployees != null
                    && profileExtension.orgEmployees.size() > 0) {
                for (OrgEmployeeExtensionObject item : profileExtension.orgEmployees) {
                    if (item != null && item.orgId == orgId) {
                        orgEmployee = item;
                    }
                }
            }
            if (orgEmployee != null && getActivity() != null) {
                // The source tag gets the incoming "from" value appended, so a "from" of "search"
                // gives "contactDepartList-search".
                String fromString = "contactDepartList";
                if (!TextUtils.isEmpty(fromSource)) {
                    fromString = StringUtils2.concat(fromString, "-", fromSource);
                }
                // A department id of 0 is passed as -1; the node and the tracking tag go along to
                // the add-staff screen.
                ContactHelper3.startAddStaff(getActivity(), orgEmployee.orgId, deptId == 0 ? -1 : deptId, fromString, 9999, "contact-departList-management-addStaff", nodeItem, true);

                Logger8.trackEvent("invite_new_members_enter");
            }
        } else if (v.getId() == ResourceIds4.id.tv_add_dept) {
            Logger8.trackEventFormat("org_add_subdept_click", "org_id=%d",
                    new Object[]{orgId});
            navigator.navigatorAddDept(getActivity(), nodeItem, orgId);
        } else if (v.getId() == ResourceIds4.id.tv_edit_dept) {
            navigator.navigatorEditorDept(getActivity(), nodeItem);
        }
    }

    /**
     * Paints the list background: a plain color unless the watermark is enabled and not disabled
     * globally. On API 16 and above one WaterDrawable is built lazily and shifted by the scroll
     * offset top; older builds tile a new watermark bitmap on each call and ignore the offset.
     */
    private void updateBackground(int top) {
        if (listView == null) {
            return;
        }

        if (!contactWaterMark || ContactHelper3.isWatermarkDisabled()) {
            listView.setBackgroundColor(getResources().getColor(ResourceIds4.color.ui_common_fg_z1_color));
        } else {
            if (ActivityUtils2.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                if (null == waterDrawable) {
                    waterDrawable = new WaterDrawable(getActivity());
                    waterDrawable.bgColor = getResources().getColor(ResourceIds4.color.ui_common_fg_z1_color);
                    waterDrawable.repeat = true;
                    waterDrawable.userText = AccountManager2.getInstance().getUserWatermarkText();
                    waterDrawable.setOrgText(AccountManager2.getInstance().getOrgWatermarkText(orgId));
                    waterDrawable.textColor = getResources().getColor(ResourceIds4.color.ui_common_stamp_color);
                }
                waterDrawable.setOffset(top);
                listView.setBackground(waterDrawable);
            } else {
                Bitmap bitmap = BitmapUtils.createWatermarkBitmap(getActivity(),
                        AccountManager2.getInstance().getOrgWatermarkText(orgId), AccountManager2.getInstance().getUserWatermarkText(), getResources().getColor(ResourceIds4.color.ui_common_stamp_color));
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                listView.setBackgroundDrawable(bitmapDrawable);
            }
        }
    }

    private long getDeptId() {
        // Gives -1 when the node or its department object is missing; shouldShowManagerGuide uses
        // that value to skip the guide.
        return (nodeItem != null && nodeItem.deptObject != null) ? nodeItem.deptObject.deptId : -1L;
    }

    private String getActivityIdentify() {
        // Tags picker requests and results with the department, so deptId 12 gives
        // "ManageOrgMemberFragment_12".
        return StringUtils2.concat("ManageOrgMemberFragment", "_", String.valueOf(deptId));
    }

    public final void showBatchOperationDialog() {
        // canManage is set only by updateContent, so before the first load result this shows the
        // no-permission toast. Choice 0 clears the selection and enters batch-remove mode; choice
        // 1 enters batch-delete mode without clearing it.
        if (canManage) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
            builder.setItems(ResourceIds4.array.menu_contacts_batch_operation, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        memberPresenter.selectedItems.clear();
                        memberPresenter.enterBatchMode(memberPresenter.batchRemoveMode);
                        TrackerManager.getInstance().ctrlClicked("org_management_org_batchremove_click");
                    } else if (which == 1) {
                        memberPresenter.enterBatchMode(memberPresenter.batchDeleteMode);
                        TrackerManager.getInstance().ctrlClicked("org_management_org_batchdelete_click");

                    }
                }
            });
            builder.useDefaultStyle();
            builder.show().setCanceledOnTouchOutside(true);
        } else {
            ActivityUtils2.showToast(ResourceIds4.string.no_permission_edit_dept);
        }
    }

    /**
     * Decides whether the set-manager guide header is shown. Searching, a missing department and
     * an empty or null list all give false.
     */
    private boolean shouldShowManagerGuide(List<OrgNodeItemObject> orgNodeItemObjectList) {
        if (isSearching) {
            return false;
        }
        if (getDeptId() == -1) {
            return false;
        }
        if (orgNodeItemObjectList != null && orgNodeItemObjectList.size() > 0) {
            boolean empty = false;
            // Only the first employee node is checked: the guide is shown when that employee is
            // not a department manager. For example [a sub-department node, employee A who is not
            // a manager] gives true. This also sets hasEmployeeItem as a side effect.
            for (OrgNodeItemObject item : orgNodeItemObjectList) {
                if (item.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE && item.employeeObject != null) {
                    hasEmployeeItem = true;
                    empty = !item.employeeObject.isDeptManager;
                    break;
                }
            }
            boolean shouldShow = empty;
            // Even then the guide is hidden for a department whose structure is locked, which
            // forbids adding employees or is read-only.
            if (nodeItem != null && nodeItem.deptObject != null) {
                shouldShow = empty && (!(DeptPermissionUtils.isStructureLocked(nodeItem.deptObject) ||
                        DeptPermissionUtils.disallowsAddEmployee(nodeItem.deptObject) ||
                        DeptPermissionUtils.isReadOnlyDept(nodeItem.deptObject)));
            }
            // Under the ecological switch, a user who cannot manage never sees the guide.
            if (!canManage && ContactSwitches.ecologicalOrgManagerEnabled(orgId)) {
                shouldShow = false;
            }
            return shouldShow;
        }
        return false;
    }

    /* 成员变量实例 */
    MemberPresenter memberPresenter;
    /**
     * Kept across failed reloads so funcDidLoadInviteInfoFailed can still share the last known
     * invite.
     */
    private OrgInviteObject inviteInfo;
    /**
     * Built once on first use and reused, only its offset changing as the list scrolls.
     */
    private WaterDrawable waterDrawable;
    private boolean contactWaterMark;
    private MemberPresenterListener presenterListener;
    private OrgInviteFuc inviteFuc;

    /**
     * Set in onCreateView from the node's department id and cleared in updateContent for a
     * department manager without manage permission; it decides whether the ecological action sheet
     * offers department editing.
     */
    boolean hasDept;// 是否有部门

    OrgEmployeeExtensionObject employeeExtension;
    private String orgName;

    private EventCenterAPI.EventListener eventListener;

    OrgNodeItemObject nodeItem;
    INavigatorInterface navigator;
    MemberListAdapter2 adapter;
    private MotionTrackListView listView;
    private View progressView;
    View footerView;

    private LinearLayout deptControlBottom;
    private DtEmptyView emptyView;

    private TextView addEmployeeText;
    private LinearLayout addEmployeeLayout;
    private TextView addDeptText;
    private LinearLayout addDeptLayout;
    private TextView editDeptText;
    private ViewGroup editDeptLayout;
    private TextView noAuthorityText;
    private boolean canManage;

    /**
     * Both default to 0 until onCreate reads the arguments; deptId then becomes -1 when there is
     * no department.
     */
    long orgId = 0;
    long deptId = 0;
    private String fromSource;

    /**
     * Set only for the special add error in the receiver, so onDestroy can dismiss it.
     */
    AlertDialog errorDialog;

    SWHrmObject hrmInfo;

    /**
     * True while a next-page load is running; onSuccess uses it to keep the attached adapter and
     * the employee flag.
     */
    private boolean isRefreshing = false;
    private boolean isSearching = false;
    private boolean hasEmployeeItem = false;
    /**
     * Tracks whether the footer is attached to the list, so it is added and removed only once each
     * time.
     */
    private boolean footerAdded;
    /**
     * Forwards scroll offsets to updateBackground so the watermark moves with the list.
     */
    ScrollStateListener scrollListener = new ScrollStateListener() {
        @Override
        public void onScrollOffsetChanged(int top) {
            updateBackground(top);
        }
    };

    /* 内部类 */
    public final class MemberPresenterListener implements IPresenterListener {
        /**
         * Applies the presenter's permission result. Under the ecological switch, canManage
         * decides the bottom bar, the adapter's read-only state and the host's batch menu; when
         * managing is allowed, department editing is still disabled and hidden. Without the
         * switch, canManage enables the buttons and shows or hides the no-authority text.
         */
        public final void updateContent(OrgNodeItemWrapperObject orgNodeItemWrapperObject, boolean canManage) {
            if (ContactSwitches.ecologicalOrgManagerEnabled(orgId)) {
                ManageOrgMemberFragment.this.canManage = canManage;
                showEmptyView();
                FragmentActivity activity = getActivity();
                if (!canManage) {
                    ViewVisibilityUtils.setViewVisibility(deptControlBottom, View.GONE);
                    adapter.readOnly = true;
                    if (activity instanceof ManageOrgMemberActivity) {
                        ManageOrgMemberActivity hostActivity = (ManageOrgMemberActivity) activity;
                        if (hostActivity.batchMenuItem != null) {
                            hostActivity.batchMenuItem.setVisible(false);
                        }
                    }
                } else {
                    ViewVisibilityUtils.setViewVisibility(deptControlBottom, View.VISIBLE);
                    adapter.readOnly = false;
                    editDeptText.setEnabled(false);
                    editDeptLayout.setVisibility(View.GONE);
                    if (activity instanceof ManageOrgMemberActivity) {
                        ManageOrgMemberActivity hostActivity = (ManageOrgMemberActivity) activity;
                        if (hostActivity.batchMenuItem != null) {
                            hostActivity.batchMenuItem.setVisible(true);
                        }
                    }
                }
                if (orgNodeItemWrapperObject != null) {
                    // When there is no employee extension the uid is 0, so findEmployee returns
                    // null and the user is not treated as a manager.
                    OrgEmployeeObject employee = findEmployee(orgNodeItemWrapperObject.orgNodeItemObjectList, employeeExtension != null ? employeeExtension.uid : 0L);
                    boolean isManager = employee != null && employee.isDeptManager;
                    // A department manager whose org detail denies manage permission loses
                    // hasDept, which removes the edit item from the ecological action sheet.
                    if (isManager && employeeExtension != null && employeeExtension.orgDetail != null && !employeeExtension.orgDetail.managePermission) {
                        hasDept = false;
                    }
                }
                adapter.canManage = ManageOrgMemberFragment.this.canManage;
            } else {
                ManageOrgMemberFragment.this.canManage = canManage;
                noAuthorityText.setVisibility(ManageOrgMemberFragment.this.canManage ? View.GONE : View.VISIBLE);
                addEmployeeText.setEnabled(ManageOrgMemberFragment.this.canManage);
                addDeptText.setEnabled(ManageOrgMemberFragment.this.canManage);
                inviteRelatingText.setEnabled(ManageOrgMemberFragment.this.canManage);
                if (orgNodeItemWrapperObject != null) {
                    OrgEmployeeObject employee = findEmployee(orgNodeItemWrapperObject.orgNodeItemObjectList, employeeExtension != null ? employeeExtension.uid : 0L);
                    boolean isManager = employee != null && employee.isDeptManager;
                    // The same manager case without the switch disables and hides the edit entry;
                    // otherwise editing follows canManage.
                    if (isManager && employeeExtension != null && employeeExtension.orgDetail != null && !employeeExtension.orgDetail.managePermission) {
                        editDeptText.setEnabled(false);
                        editDeptLayout.setVisibility(View.GONE);
                    } else {
                        editDeptText.setEnabled(ManageOrgMemberFragment.this.canManage);
                    }
                } else {
                    editDeptText.setEnabled(ManageOrgMemberFragment.this.canManage);
                }
                adapter.canManage = ManageOrgMemberFragment.this.canManage;
            }
        }

        /**
         * Returns the first employee node with the given uid, or null for an empty list or a uid
         * of 0 or less.
         */
        private OrgEmployeeObject findEmployee(List<OrgNodeItemObject> orgNodeItemObjectList, long uid) {
            OrgEmployeeObject employee = null;
            if (!CollectionUtils2.isEmpty(orgNodeItemObjectList) && uid > 0L) {
                for (OrgNodeItemObject item : orgNodeItemObjectList) {
                    if (item != null && item.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE && item.employeeObject != null && item.employeeObject.uid == uid) {
                        employee = item.employeeObject;
                        break;
                    }
                }
            }
            return employee;
        }

        @Override
        public final void showError() {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            progressView.findViewById(ResourceIds4.id.progress_bar).setVisibility(View.GONE);
            progressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(false);
                }
            });

            ((TextView) progressView.findViewById(ResourceIds4.id.tv_empty)).setText(ResourceIds4.string.load_error_retry);
            if (getActivity() != null && getActivity() instanceof ManageOrgMemberActivity) {
                ((ManageOrgMemberActivity) getActivity()).onMemberListLoaded(false);
            }
        }

        @Override
        public final void showContent() {
            listView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public final void showEmptyView() {
            if (emptyView != null) {
                List<OrgNodeItemObject> nodes = memberPresenter.getModelList();
                if (nodes != null && nodes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setIconText(getString(ResourceIds4.string.icon_addperson));
                    emptyView.setTitleText(getString(ResourceIds4.string.empty_no_people));
                    if (ContactSwitches.ecologicalOrgManagerEnabled(orgId)) {
                        emptyView.setDetailText(getString(ResourceIds4.string.dt_contact_invite_ecological_org_tips));
                        emptyView.setActionButton(getString(ResourceIds4.string.dt_contact_manager_invite_ecological_join), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same invite page and parameters as the bottom-bar ecological
                                // invite entry.
                                String url = String.format("https://h5.app.example/ecologicalOrg/index.html?unionOrgId=%s&deptId=%s#/invite", String.valueOf(orgId), String.valueOf(deptId));
                                WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
                            }
                        });
                    } else {
                        emptyView.setDetailText(getString(ResourceIds4.string.dt_contact_add_employee_or_department_tip));
                    }
                }
            }
        }

        @Override
        public final void showProgress() {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            progressView.findViewById(ResourceIds4.id.progress_bar).setVisibility(View.VISIBLE);
            ((TextView) progressView.findViewById(ResourceIds4.id.tv_empty)).setText(ResourceIds4.string.loading);
        }

        @Override
        public final void onSuccess(boolean canScroll, int totalNumber) {
            if (!ActivityUtils2.isActivityAlive(getActivity())) {
                return;
            }

            // The footer is attached only on a first-page load that reports more pages and only
            // when it is not already attached.
            canLoadMore = canScroll;
            if (!isRefreshing && canScroll && !footerAdded) {
                listView.addFooterView(footerView);
                footerAdded = true;
            }

            // The employee flag is reset on first-page loads so shouldShowManagerGuide can set it
            // again from the new list.
            if (!isRefreshing) {
                hasEmployeeItem = false;
            }

            if (shouldShowManagerGuide(memberPresenter.getModelList())) {
                // The guide uses the node's department id when it is positive, and otherwise the
                // fragment's deptId.
                OrgNodeItemObject nodeItem = ManageOrgMemberFragment.this.nodeItem;
                long deptId = (nodeItem != null && nodeItem.deptObject != null && nodeItem.deptObject.deptId > 0L) ?
                        nodeItem.deptObject.deptId : ManageOrgMemberFragment.this.deptId;

                headerManager.showHeader(HeaderType.CONTACT_GUIDE_SET_MANAGER, new HeaderParams.GuideParams(ManageOrgMemberFragment.this.nodeItem, orgId, deptId));
            } else {
                headerManager.removeHeader(HeaderType.CONTACT_GUIDE_SET_MANAGER);
            }
            // The adapter is reattached only for a first-page, non-search load; next pages and
            // searches reuse the adapter already on the list.
            if (!isRefreshing && !isSearching) {
                listView.setAdapter(adapter);
            }
            // When no more pages exist, the footer is removed so the list stops showing the
            // spinner row.
            if (!canScroll && footerAdded) {
                listView.removeFooterView(footerView);
                footerAdded = false;
            }
            footerView.setVisibility(View.GONE);
            showContent();
            // The adapter is pointed at the presenter's current list before redrawing, and only
            // then is the empty check done, so the empty view matches the data that is shown.
            adapter.setData(memberPresenter.getModelList());
            adapter.notifyDataSetChanged();
            showEmptyView();
            if (getActivity() != null && getActivity() instanceof ManageOrgMemberActivity) {
                ((ManageOrgMemberActivity) getActivity()).onMemberListLoaded(true);
            }
        }

        @Override
        public final void canScroll(boolean canScroll) {
            canLoadMore = canScroll;
        }
    }
}
