package com.alibaba.android.dingtalk.live.ui.setting;

import android.view.View;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

/** How the live's settings sheet shows and edits one kind of live's settings. */
public interface ISettingStrategy {

    /** Finds the sheet's rows in its view and listens to them. */
    void initView(View parent);

    /** Shows the live's settings on the rows. */
    void bindData(SettingObject setting, LiveInfoObject liveInfo, CommerceAbilityObject commerceAbility, OwnerOrgInfoObject ownerOrgInfo);

    /** The share settings the sheet hands back. */
    SettingObject getSettingObject();

    void disableThumbup(boolean disable);
}
