package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.idl.OrgIdentityIconModel;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

import unnamed.R;
import unnamed.ViewVisibilityUtils;

/**
 * The signed-in person's own card: avatar, name, main org with its certification and identity
 * tags, and the person's status. The moments card is added by the later layouts
 * (initMomentsCard); their org name, status and tags go through the hooks below.
 */
public abstract class MyBizNameCardViewV2 extends BaseNameCard {
    /** The view beside the org name; shown and hidden with it. */
    protected View orgNameSideView;

    public MyBizNameCardViewV2(Context context) {
        super(context);
    }

    public MyBizNameCardViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBizNameCardViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutOrientation() {
        return VERTICAL;
    }

    @Override
    public void initViews() {
        super.initViews();
        orgNameSideView = findViewById(R.id.v_org_name_side);
        initMomentsCard();
    }

    /** Binds the moments card of the layout; the card itself has none. */
    public void initMomentsCard() {
    }

    /** Shows the person's avatar, name, main org and status. */
    public void bindUserProfile(UserProfileExtensionObject profile) {
        if (profile == null) {
            return;
        }
        bindProfile(profile);
        setNick(profile.nick);
        bindOrgInfo(profile);
        refreshPersonStatus(profile);
    }

    /** Shows the person's certified org. */
    public void bindOrgInfo(UserProfileExtensionObject profile) {
        loadOrgAuthInfo(profile);
    }

    @Override
    protected final void showPersonStatus(boolean isCurrentUser, PersonStatusObject statusObject) {
        updatePersonStatus(isCurrentUser, statusObject);
    }

    protected void updatePersonStatus(boolean isSelf, PersonStatusObject status) {
        super.showPersonStatus(isSelf, status);
    }

    @Override
    protected final void setOrgName(String orgName, String corpId, boolean clickable, boolean enableJump) {
        setOrgNameLink(orgName, corpId, clickable, enableJump);
    }

    protected void setOrgNameLink(String orgName, String corpId, boolean showLink, boolean showLinkIcon) {
        super.setOrgName(orgName, corpId, showLink, showLinkIcon);
        ViewVisibilityUtils.setVisibility(orgNameSideView, orgNameView.getVisibility());
    }

    @Override
    public final void setOrgIdentityIcons(List<OrgIdentityIconModel> identityIcons) {
        addOrgIdentityTags(identityIcons);
    }

    protected void addOrgIdentityTags(List<OrgIdentityIconModel> dataList) {
        super.setOrgIdentityIcons(dataList);
    }
}
