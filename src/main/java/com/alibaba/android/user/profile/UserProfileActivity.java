package com.alibaba.android.user.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.model.CustomerRelationObject;
import com.alibaba.android.user.profile.dynamic.render.DynamicCmpEntryData;
import com.alibaba.android.user.profile.dynamic.repository.model.DynamicExtraData;
import com.alibaba.android.user.profile.namecard.v4.UserProfileContract;
import com.alibaba.android.user.profile.namecard.v4.view.BizNameCardViewV2;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Collections;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.DynamicCmpBase;
import unnamed.SortIndexDefaults;
import unnamed.UserProfilePresenter;
import unnamed.UserProfileState;

/**
 * A person's profile page, opened by {@code ContactInterface} (the "/page/profile" link, a member
 * tapped): its presenter loads the person (by uid, or by the link's uidCipher) and the page shows
 * their name, mobile and orgs, or the error, and under them the person's name card and dynamic card.
 */
public class UserProfileActivity extends UserBaseActivity implements UserProfileContract.View {
    public static final String EXTRA_UID = "user_id";

    private final UserProfileState state = new UserProfileState();
    private UserProfilePresenter presenter;
    private TextView nameView;
    private TextView infoView;
    private TextView errorView;
    private BizNameCardViewV2 nameCard;
    private LinearLayout dynamicCard;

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
        dynamicCard = new LinearLayout(this);
        dynamicCard.setOrientation(LinearLayout.VERTICAL);
        root.addView(dynamicCard);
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
        // what opens the page starts no load of its card ahead (UserProfileLauncher would; nothing calls it), so the page asks for it
        presenter.reloadUserProfileCard();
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

    /**
     * Shows the person's dynamic card: each area's fields in order, each drawn by the plug-in registered for its type
     * from the values its parser gave.
     */
    @Override
    public void refreshDynamicCard(boolean fromRpc) {
        refreshView();
        dynamicCard.removeAllViews();
        DynamicCmpEntryData entryData = new DynamicCmpEntryData();
        entryData.userProfileContext = state;
        entryData.layoutWidth = getResources().getConfiguration().screenWidthDp;
        for (DynamicExtraData area : state.dynamicExtraMap == null ? Collections.<DynamicExtraData>emptyList() : state.dynamicExtraMap.values()) {
            for (RawConfig field : area.fields) {
                DynamicCmpBase plugin = SortIndexDefaults.build(field, DynamicCmpBase.class);
                if (plugin == null) {
                    continue;
                }
                plugin.setContext(new DynamicCmpBase.ActivityContext(this));
                plugin.bindData(entryData);
                View view = plugin.isVisible() ? plugin.createContentView() : null;
                if (view != null) {
                    plugin.onMenuAction(view, plugin.getMenuObject());
                    dynamicCard.addView(view);
                }
            }
        }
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
