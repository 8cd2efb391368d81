/*
 * Runs the screen where a user sets up a new group chat before creating it: avatar, a name capped
 * at 50 characters, an optional description, a strip of member avatars, group type and
 * organization rows, and a toggle for syncing history to new members. The activity acts only as a
 * view. onCreate builds a GroupCreatePresenter, which attaches itself through setPresenter. Taps
 * on the editable rows and the create button go to presenter handlers. Results come back through
 * the CreateGroupView methods, which only redraw widgets. updateGroupType also recomputes
 * canModifyGroupType, which the organization row checks on click, and the member grid reads the
 * presenter's own member list object directly.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.GroupCreatePresenter;
import unnamed.GroupTypeItem;
import unnamed.GroupTypesAndOrgs;
import unnamed.ImGrayUtil;
import unnamed.ImUtUtils;
import unnamed.PreferenceUtils2;
import unnamed.TintableDrawable;
import unnamed.TrackerManager;

public class CreateGroupActivityV2 extends IMBaseActivity implements CreateGroupContract.CreateGroupView {

    /**
     * Assigned by setPresenter during the GroupCreatePresenter constructor call in onCreate. It is
     * null before that, so nothing may use it earlier.
     */
    CreateGroupContract.CreateGroupPresenter presenter;

    @Override
    public void setPresenter(CreateGroupContract.CreateGroupPresenter presenter) {
        this.presenter = (CreateGroupContract.CreateGroupPresenter) presenter;
    }

    EditText titleEdit;
    private final int maxTitleLength = 50;
    private final String className = CreateGroupActivityV2.class.getName();

    private AvatarImageView groupAvatar;
    private TextView groupDescText;
    private TextView memberCountText;
    MemberAdapter memberAdapter;
    private ImageView groupTypeIcon;
    private TextView groupTypeNameText;
    private TextView groupTypeTipText;
    DtRedView groupTypeRedView;
    private LinearLayout groupTypeModifyLayout;
    private TextView groupTypeDescText;
    private TextView groupTypeEnterpriseNameText;
    private ToggleButton historyToggle;

    /**
     * Fetched in onCreate from Doraemon's artifact registry. While it is null, updateGroupType
     * shows the bundled default type icon instead of loading one by URL.
     */
    private ImageMagician imageMagician = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources5.LayoutRes.activity_create_group_v2);
        // The presenter registers itself on this view through setPresenter()
        new GroupCreatePresenter(this, this);

        // initIntent runs before initData so data setup can rely on what was read from the
        // launching intent. Both must run before the code below queries isShowGroupDesc and
        // getMemberList.
        presenter.initIntent(getIntent());
        presenter.initData();

        setTitle(AppResources5.StringRes.create_normal_conversation);
        groupAvatar = (AvatarImageView) findViewById(AppResources5.IdRes.group_avatar);
        groupAvatar.setImageResource(AppResources5.DrawableRes.avatar_setting_take_photo_black);
        groupAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImGrayUtil.isGroupIconUpgradeEnabled()) {
                    presenter.nav2EditGroupIcon();
                } else {
                    presenter.nav2AlbumPage();
                }
            }
        });

        // 群名称
        titleEdit = (EditText) findViewById(AppResources5.IdRes.edt_conversation_title);
        titleEdit.setSingleLine(true);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Anything past 50 characters is cut. For example, pasting into a 48-char title to
                // reach 53 shows the limit toast and deletes indexes 50 to 52, leaving 50. The
                // delete fires afterTextChanged again with length 50, which passes the check, so
                // it does not loop.
                int textLen = s.length();
                if (textLen > maxTitleLength) {
                    Toast.makeText(CreateGroupActivityV2.this, getString(AppResources5.StringRes.conversation_title_limit_tips), Toast.LENGTH_SHORT).show();
                    s.delete(maxTitleLength, textLen);
                }

            }
        });

        // 群简介
        groupDescText = (TextView) findViewById(AppResources5.IdRes.group_desc_content);
        View groupDescContainer = findViewById(AppResources5.IdRes.ll_group_desc);
        // When the presenter says no, the row is set to GONE, so it takes no space and gets no
        // click listener.
        if (presenter.isShowGroupDesc()) {
            groupDescContainer.setVisibility(View.VISIBLE);
            groupDescContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handleGroupDescContainerOnClick();
                }
            });
        } else {
            groupDescContainer.setVisibility(View.GONE);
        }

        // 添加群成员相关
        memberCountText = (TextView) findViewById(AppResources5.IdRes.tv_group_member_count);
        GridView groupMemberGridView = (GridView) findViewById(AppResources5.IdRes.group_member_grid_view);
        groupMemberGridView.setNumColumns(7);
        // Spread the free width evenly between the 7 columns, falling back to a fixed spacing
        int horizontalSpacingDefaultPx = ActivityUtils2.dp2px(this, 12.0F);
        // The free width is the screen minus 48dp of padding and seven 36dp cells, shared equally
        // by 7. For example, on a 1080px screen at density 3: 1080 - 144 - 756 = 180, and 180 / 7
        // = 25px with integer division. Zero or negative space falls back to 12dp.
        int horizontalSpacing = ActivityUtils2.getScreenWidth((Context) this) - ActivityUtils2.dp2px(this, 48.0F) - ActivityUtils2.dp2px(this, 36.0F) * 7;
        horizontalSpacing = horizontalSpacing > 0 ? horizontalSpacing / 7 : horizontalSpacingDefaultPx;
        groupMemberGridView.setHorizontalSpacing(horizontalSpacing);

        // The adapter keeps the presenter's list object itself, so updateMemberList only needs
        // notifyDataSetChanged to show changes made in place to that list.
        memberAdapter = new MemberAdapter(presenter.getMemberList());
        groupMemberGridView.setAdapter(memberAdapter);
        groupMemberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 is a member avatar and does nothing on tap. The last cell (type 2) opens
                // member removal and the cell before it (type 1) opens member adding.
                if (null == memberAdapter || memberAdapter.getItemViewType(position) == 0) {
                    return;
                }

                if (memberAdapter.getItemViewType(position) == 2) {
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("GroupSetting_ReduceMember", getPageArgs());
                    presenter.handleMemberDeleteOnClick();
                } else {
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("GroupSetting_AddMember", getPageArgs());
                    presenter.handleMemberAddOnClick();
                }
            }
        });

        // 群类型相关
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        groupTypeIcon = (ImageView) findViewById(AppResources5.IdRes.iv_group_type_icon);
        groupTypeNameText = (TextView) findViewById(AppResources5.IdRes.tv_group_type_name);
        groupTypeTipText = (TextView) findViewById(AppResources5.IdRes.tv_group_type_tip);
        groupTypeModifyLayout = (LinearLayout) findViewById(AppResources5.IdRes.ll_group_type_modify);
        groupTypeEnterpriseNameText = (TextView) findViewById(AppResources5.IdRes.tv_group_type_enterprise_name);
        groupTypeDescText = (TextView) findViewById(AppResources5.IdRes.tv_group_type_desc);
        // The info icon is built from the XDS_Info string resource, tinted with the level-3 color,
        // and sized square to the tip's text size so it matches the text height.
        Drawable drawable = new TintableDrawable(getString(AppResources5.StringRes.XDS_Info), getResources().getColor(AppResources5.ColorRes.ui_common_level3_base_color));
        int drawableSize = (int) groupTypeTipText.getTextSize();
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        groupTypeTipText.setCompoundDrawables(drawable, null, null, null);
        groupTypeTipText.setCompoundDrawablePadding(ActivityUtils2.dp2px(this, 4.0F));
        groupTypeTipText.setText(getString(AppResources5.StringRes.dt_im_create_group_type_tip));
        // 群类型修改小红点
        groupTypeRedView = (DtRedView) findViewById(AppResources5.IdRes.group_type_red_view);
        // The red dot stays visible on every visit until the type row is tapped once, which stores
        // the clicked flag.
        boolean showGroupTypeModifyRedDot = !PreferenceUtils2.getBoolean("create_group_type_modify_red_dot_clicked", false);
        groupTypeRedView.setVisibility(showGroupTypeModifyRedDot ? View.VISIBLE : View.GONE);
        final View tvGroupTypeModify = findViewById(AppResources5.IdRes.tv_group_type_modify);
        // Posting delays the bubble until the anchor view is attached and laid out, so the popup
        // has a position to point at.
        tvGroupTypeModify.post(new Runnable() {
            @Override
            public void run() {
                // 气泡提示
                boolean groupTypeModifyTipShown = PreferenceUtils2.getBoolean("create_group_type_modify_tip_shown", false);
                if (!groupTypeModifyTipShown) {
                    DtToolTipPopup popup = DtToolTipPopup.create(CreateGroupActivityV2.this);
                    popup.text = getString(AppResources5.StringRes.dt_im_modify_group_type_tips);
                    BasePopup coloredPopup = popup.setBackgroundColor(getResources().getColor(AppResources5.ColorRes.ui_common_tips_bg_color));
                    coloredPopup.anchorView = findViewById(AppResources5.IdRes.tv_group_type_modify);
                    // Kept in the tipPopup field so a tap on the type row can dismiss a bubble
                    // that is still open.
                    tipPopup = (DtToolTipPopup) ((DtToolTipPopup) coloredPopup).setDirection(0).build();
                    tipPopup.show();
                    // The flag is written right after showing, so the bubble appears at most once
                    // for as long as the stored preferences last.
                    PreferenceUtils2.putBoolean("create_group_type_modify_tip_shown", true);
                }
            }
        });
        // Tapping the type row retires both hints: it closes the bubble if it is open and hides
        // the red dot for good through the preference, then hands off to the presenter.
        groupTypeModifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipPopup != null) {
                    tipPopup.dismiss();
                }
                groupTypeRedView.setVisibility(View.GONE);
                PreferenceUtils2.putBoolean("create_group_type_modify_red_dot_clicked", true);
                TrackerManager.getInstance().uploadClickPropsWithSpmD("GroupSetting_SelectGroupType", getPageArgs());
                presenter.handleGroupTypeSwitchOnClick();
            }
        });
        findViewById(AppResources5.IdRes.ll_group_type_enterprise_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canModifyGroupType is false until updateGroupType sets it, so the organization
                // row only toasts until a type has been drawn that allows changes.
                if (!canModifyGroupType) {
                    ActivityUtils2.showToast(AppResources5.StringRes.dt_im_create_group_type_cannot_modify);
                    return;
                }

                TrackerManager.getInstance().uploadClickPropsWithSpmD("GroupSetting_SelectCorp", getPageArgs());
                presenter.handleGroupTypeOrgSwitchOnClick();
            }
        });

        //创建群时可选同步历史群消息给新成员
        historyToggle = (ToggleButton) findViewById(AppResources5.IdRes.conversation_history_toggle);
        // History sync starts switched on. Its state is read later through isHistoryToggleChecked.
        historyToggle.setChecked(true);

        findViewById(AppResources5.IdRes.btn_create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerManager.getInstance().ctrlClicked("mainpage_groupchat_create_success_click");
                ImUtUtils.uploadClickPropsWithSpm(null, "Click_FinishCreate",
                        "Click_FinishCreate", null);
                presenter.handleCreateGroupOnClick();
            }
        });

        // Fills the member count text for the first time. The grid already has its adapter from
        // above.
        updateMemberList();

        //点击空白区收回键盘
        LinearLayout container = (LinearLayout)findViewById(AppResources5.IdRes.container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) CreateGroupActivityV2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && titleEdit != null) {
                    imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                }
            }
        });

        // These run last because they can lead to setGroupAvatar or updateGroupType, which use the
        // widgets looked up above.
        presenter.updateGroupAvatar();
        presenter.loadGroupTypeData();
    }

    @Override
    public void setGroupAvatar(String resKey, String pic) {
        // resKey is not used, and the avatar gets no name, only the picture.
        groupAvatar.setAvatar(null, pic);
    }

    @Override
    public void setGroupDesc(String desc) {
        groupDescText.setText(desc);
    }

    /**
     * Set on every branch of updateGroupType and read by the organization row's click listener. It
     * is true only for org or cooperative types whose data allows org changes, or type-3 types
     * with a selected org that is not self-built.
     */
    boolean canModifyGroupType = false;
    /**
     * Redraws the icon, name, tip, modify row, description and organization text from the
     * presenter's current type. The branches are tried in order: a forced organization wins over
     * any type, then org groups, then cooperative groups, then type 3 with an extension, and
     * anything else is drawn as a normal group.
     */
    @Override
    public void updateGroupType() {
        GroupTypeItem selectedGroupType = presenter.getCurrentSelectedType();
        // With no selected type, the rows keep whatever they showed before, and canModifyGroupType
        // keeps its old value.
        if (selectedGroupType == null) {
            return;
        }

        if (imageMagician != null) {
            String pic;
            try {
                // A media id that fails to convert is treated like an empty URL and gets the
                // default rect icon.
                pic = MediaIdManager.transferToHttpUrl(selectedGroupType.iconMediaId);
            } catch (Exception exp) {
                exp.printStackTrace();
                pic = null;
            }
            if (!TextUtils.isEmpty(pic)) {
                imageMagician.setImageDrawable(groupTypeIcon, pic, null);
            } else {
                groupTypeIcon.setImageResource(AppResources5.DrawableRes.group_type_default_rect);
            }
        } else {
            groupTypeIcon.setImageResource(AppResources5.DrawableRes.group_type_default_rect);
        }

        long forceOrgId = presenter.getForceOrgId();
        // Any organization id above zero locks the type: the modify row is hidden and
        // canModifyGroupType becomes false, whatever type is selected.
        if (forceOrgId > 0) {
            groupTypeNameText.setText(AppResources5.StringRes.org_conv);

            groupTypeTipText.setVisibility(View.VISIBLE);
            groupTypeModifyLayout.setVisibility(View.GONE);

            forceOrgId = presenter.getForceOrgId();
            String orgName = UserEngineInterface.getInstance().getOrgName(forceOrgId);
            groupTypeDescText.setVisibility(View.VISIBLE);
            // Public groups get a fixed description. Otherwise the organization name is put into
            // the confirm text.
            if (presenter.isPublicGroup()) {
                groupTypeDescText.setText(AppResources5.StringRes.dt_create_open_group_enterprise_desc);
            } else {
                groupTypeDescText.setText(String.format(getString(AppResources5.StringRes.dt_im_conversation_confirm_enterprise_desc), orgName));
            }
            groupTypeEnterpriseNameText.setText(orgName);
            canModifyGroupType = false;
        } else if (selectedGroupType.type == 1 && ConversationUtils.isOrgGroupType(selectedGroupType.typeId)) {

            // Org-group branch, for type 1 with an org type id. It falls back to the generic org
            // label when the type has no name.
            if (!TextUtils.isEmpty(selectedGroupType.name)) {
                groupTypeNameText.setText(selectedGroupType.name);
            } else {
                groupTypeNameText.setText(AppResources5.StringRes.org_conv);
            }
            groupTypeTipText.setVisibility(View.VISIBLE);
            groupTypeModifyLayout.setVisibility(View.VISIBLE);

            OrgIdNameObject selectedOrg = presenter.getCurrentSelectedOrg();
            // With no selected org, the description and the organization row show an empty name
            // instead of failing.
            String orgName = selectedOrg != null ? selectedOrg.orgName : "";
            groupTypeDescText.setVisibility(View.VISIBLE);
            groupTypeDescText.setText(String.format(getString(AppResources5.StringRes.dt_im_conversation_confirm_enterprise_desc), orgName));
            groupTypeEnterpriseNameText.setText(orgName);

            GroupTypesAndOrgs groupTypesAndOrgs = presenter.getGroupTypesAndOrgsObject();
            // Changing the org is allowed only when the loaded type data exists and marks the org
            // as modifiable.
            canModifyGroupType = (groupTypesAndOrgs != null) && (groupTypesAndOrgs.isOrgModifiable());
        } else if (selectedGroupType.type == 2 && ConversationUtils.isCooperativeGroupType(selectedGroupType.typeId)) {
            //新增协作群群类型分别处理
            if (!TextUtils.isEmpty(selectedGroupType.name)) {
                groupTypeNameText.setText(selectedGroupType.name);
            } else {
                groupTypeNameText.setText(AppResources5.StringRes.dt_group_type_cooperative);
            }
            // The cooperative branch hides the info tip but keeps the modify row and shows a fixed
            // feature description.
            groupTypeTipText.setVisibility(View.GONE);
            groupTypeModifyLayout.setVisibility(View.VISIBLE);
            //显示群类型描述
            groupTypeDescText.setVisibility(View.VISIBLE);
            groupTypeDescText.setText(getString(AppResources5.StringRes.dt_group_cooperative_feature_desc));

            // The creator's selected org comes first, then the members' orgs. They are joined
            // below into one comma-separated list.
            OrgIdNameObject selectedOrg = presenter.getCurrentSelectedOrg();
            List<OrgIdNameObject> selectedMemberOrgs = presenter.getCurrentSelectedMemberOrgs();
            List<OrgIdNameObject> orgs = new ArrayList<OrgIdNameObject>();
            if (selectedOrg != null) {
                orgs.add(selectedOrg);
            }
            if (selectedMemberOrgs != null) {
                orgs.addAll(selectedMemberOrgs);
            }
            String orgNames = "";
            if (orgs.size() > 0) {
                int orgsCount = 0;
                DDStringBuilder orgNamesStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                Set<Object> orgsSet = new HashSet<Object>();
                for (OrgIdNameObject org: orgs) {
                    // Skips null entries, empty names and org ids already seen. For example,
                    // selected org A (id 1) plus member orgs A (1), B (2) and an unnamed org 3
                    // gives "A,B".
                    if (org != null && !TextUtils.isEmpty(org.orgName) && !orgsSet.contains(org.orgId)) {
                        orgsSet.add(org.orgId);
                        if (orgsCount > 0) {
                            orgNamesStringBuilder.append(",");
                        }
                        orgNamesStringBuilder.append(org.orgName);
                        orgsCount++;
                    }
                }
                orgNames = orgNamesStringBuilder.toString();
            }

            groupTypeEnterpriseNameText.setText(orgNames);

            GroupTypesAndOrgs groupTypesAndOrgs = presenter.getGroupTypesAndOrgsObject();
            canModifyGroupType = (groupTypesAndOrgs != null) && (groupTypesAndOrgs.isOrgModifiable());

        } else if (selectedGroupType.type == 3 && !TextUtils.isEmpty(selectedGroupType.extension)) {
            // Type-3 branch, reached only when the type carries an extension. The name is used as
            // given, with no fallback label.
            groupTypeNameText.setText(selectedGroupType.name);
            groupTypeModifyLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(selectedGroupType.desc)) {
                groupTypeDescText.setVisibility(View.VISIBLE);
                groupTypeDescText.setText(selectedGroupType.desc);
            }

            OrgIdNameObject selectedOrg = presenter.getCurrentSelectedOrg();
            if (selectedOrg != null) {
                groupTypeTipText.setVisibility(View.VISIBLE);
                groupTypeEnterpriseNameText.setText(selectedOrg.orgName);
                // With an org selected, it can be changed unless the presenter reports an org
                // self-built group.
                canModifyGroupType = !presenter.isOrgSelfBuildGroup();
            } else {
                groupTypeTipText.setVisibility(View.GONE);
                groupTypeEnterpriseNameText.setText(getString(AppResources5.StringRes.dt_common_none));
                canModifyGroupType = false;
            }
        } else {
            // Fallback for every other type: drawn as a normal group with no org, no tip, no
            // description, and not modifiable.
            if (!TextUtils.isEmpty(selectedGroupType.name)) {
                groupTypeNameText.setText(selectedGroupType.name);
            } else {
                groupTypeNameText.setText(AppResources5.StringRes.dt_im_conversation_confirm_normal_group);
            }

            groupTypeTipText.setVisibility(View.GONE);
            groupTypeModifyLayout.setVisibility(View.VISIBLE);

            groupTypeDescText.setVisibility(View.GONE);
            groupTypeEnterpriseNameText.setText(getString(AppResources5.StringRes.dt_common_none));
            canModifyGroupType = false;
        }
    }

    @Override
    public boolean isHistoryToggleChecked() {
        return historyToggle.isChecked();
    }

    @Override
    public String getGroupName() {
        // Returns the raw text without trimming, so an empty or blank name reaches the caller
        // unchanged.
        return titleEdit.getText().toString();
    }

    @Override
    public void updateMemberList() {
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }

        // The count uses the full member list size, not the grid's cell count, which stops at 7.
        memberCountText.setText(getString(AppResources5.StringRes.member_count, String.valueOf(presenter.getMemberList().size())));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Grid adapter showing up to five member avatars followed by an add cell and a remove cell.
     * Item and id lookups are not used, so they return null and 0.
     */
    final class MemberAdapter extends BaseAdapter {
        private final List<UserIdentityObject> memberList;
        MemberAdapter(List<UserIdentityObject> memberList) {
            this.memberList = memberList;
        }

        @Override
        public int getCount() {
            // n members give min(n + 2, 7) cells. For example, 3 members give 5 cells and 10
            // members give 7 (5 avatars, add, remove). An empty or null list gives no cells, so
            // the add and remove buttons disappear too.
            if (memberList != null && memberList.size() > 0) {
                //最多展示7格，末尾两格为添加和删除
                return (memberList.size() + 2 < 7) ? memberList.size() + 2 : 7;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Types are counted from the end, so the last two cells are always remove (2) and add
            // (1) whatever the member count.
            if (position == getCount() - 1) {
                return 2;
            } else if (position == getCount() - 2) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(CreateGroupActivityV2.this).inflate(AppResources5.LayoutRes.view_conversation_setting_name, null);
            AvatarImageView avatar = (AvatarImageView) view.findViewById(AppResources5.IdRes.tv_avatar);

            switch (getItemViewType(position)) {
                case 0: // user
                    // Member cells only occupy positions below count - 2, which is at most the
                    // list size, so the index is always in range. With 10 members only indexes 0
                    // to 4 are shown.
                    avatar.setAvatar(memberList.get(position).nick, memberList.get(position).mediaId);
                    avatar.setContentDescription(memberList.get(position).nick);
                    break;
                case 1: // add
                    avatar.setImageResource(AppResources5.DrawableRes.im_conversation_add_round_rect_icon);
                    avatar.setContentDescription(getString(AppResources5.StringRes.add_group_member_operation));
                    break;
                case 2: // reduce
                    avatar.setImageResource(AppResources5.DrawableRes.im_conversation_delete_round_rect_icon);
                    avatar.setContentDescription(getString(AppResources5.StringRes.dt_accessibility_conversation_member_delete));
                    break;
                default:
                    break;
            }

            return view;
        }
    }

    @Override
    public String getPageName() {
        return "Chat_CreateGroupChatSetting";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.12420041";
    }

    @Override
    public void showError(String title, String content) {
    }

    @Override
    public boolean isActive() {
        // Reports whether the activity is still alive, so callers can skip UI updates on a
        // finishing screen.
        return ActivityUtils2.isActivityAlive(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the presenter as is, and the request code decides the handling
        // there.
        presenter.handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown, while the views still
        // exist.
        this.presenter.destroy();
        super.onDestroy();
    }

    /**
     * Null until the one-time bubble has been shown in the posted runnable.
     */
    DtToolTipPopup tipPopup;
}
