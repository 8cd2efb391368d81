package com.alibaba.android.user.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.CustomerRelationObject;
import com.alibaba.android.user.profile.namecard.v4.UserProfileContract;
import com.alibaba.android.user.profile.namecard.v4.view.BizNameCardViewV2;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.UserProfilePresenter;
import unnamed.UserProfileState;

/**
 * A person's profile page, opened by {@code ContactInterface} (the "/page/profile" link, a member
 * tapped): its presenter loads the person (by uid, or by the link's uidCipher) and the page shows
 * their name, mobile and orgs, or the error, and under them the person's name card.
 */
public class UserProfileActivity extends UserBaseActivity implements UserProfileContract.View {
    public static final String EXTRA_UID = "user_id";

    private final UserProfileState state = new UserProfileState();
    private UserProfilePresenter presenter;
    private TextView nameView;
    private TextView infoView;
    private TextView errorView;
    private BizNameCardViewV2 nameCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        infoView = new TextView(this);
        errorView = new TextView(this);
        root.addView(nameView);
        root.addView(infoView);
        root.addView(errorView);
        nameCard = new BizNameCardViewV2(this);
        nameCard.setVisibility(android.view.View.GONE);
        root.addView(nameCard);
        setContentView(root);

        state.uid = getIntent().getLongExtra(EXTRA_UID, 0L);
        state.uidCipher = getIntent().getStringExtra("uidCipher");
        state.orgId = getIntent().getLongExtra("org_id", 0L);
        state.friendSourceValue = getIntent().getIntExtra("fr_source", 0);
        state.currentUserProfileExtension = AccountManager2.getInstance().getCurrentUser();
        presenter = new UserProfilePresenter(this, state, this, null);
        showLoadingDialog();
        presenter.getUserProfile();
        presenter.getUserProfileCard();
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(this);
    }

    @Override
    public void showError(String code, String reason) {
        errorView.setText(reason == null ? code : reason);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void refreshView() {
        nameView.setText(state.getDisplayName());
        StringBuilder info = new StringBuilder();
        if (state.userProfileExtension != null) {
            if (!TextUtils.isEmpty(state.userProfileExtension.mobile)) {
                info.append(state.userProfileExtension.mobile);
            }
            if (state.userProfileExtension.orgEmployees != null) {
                for (OrgEmployeeExtensionObject employee : state.userProfileExtension.orgEmployees) {
                    info.append('\n').append(employee.orgName);
                }
            }
        }
        infoView.setText(info);
        if (state.userProfileExtension != null) {
            nameCard.setVisibility(android.view.View.VISIBLE);
            nameCard.bindProfile(state);
        }
    }

    @Override
    public void refreshFunctionEntrance() {
        refreshView();
    }

    @Override
    public void refreshDynamicCard(boolean fromRpc) {
        refreshView();
    }

    @Override
    public void refreshExternalFragment(boolean byUid) {
        refreshView();
    }

    @Override
    public void refreshInterconnectFragment() {
        refreshView();
    }

    @Override
    public void refreshCalendarShareView() {
    }

    @Override
    public void refreshCustomerFragment(CustomerRelationObject relation) {
    }

    @Override
    public void refreshOrgInfoFragment() {
        refreshView();
    }

    @Override
    public void addOrgInfoFragment() {
        refreshView();
    }

    @Override
    public void addUserResumeInfo() {
        refreshView();
    }
}
