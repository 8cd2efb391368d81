/*
 * Per-org settings that fastjson reads and writes under the keys named in JSONField. A new
 * instance has custom apps enabled and a custom app index of -1 until a setter or parsed JSON
 * changes them; orgId starts at 0.
 */
package com.alibaba.android.rimet.realm.profile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RealmOrgProfile implements Serializable {

    @JSONField(name = "orgid")
    public long orgId;

    @JSONField(name = "enable_custom_app")
    public boolean enableCustomApp = DEFAULT_ENABLE_CUSTOM_APP;

    @JSONField(name = "custom_app_index")
    public int customAppIndex = DEFAULT_CUSTOM_APP_INDEX;

    public static final boolean DEFAULT_ENABLE_CUSTOM_APP = true;
    public static final int DEFAULT_CUSTOM_APP_INDEX = -1;


    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setEnableCustomApp(boolean enableCustomApp) {
        this.enableCustomApp = enableCustomApp;
    }

    public void setCustomAppIndex(int customAppIndex) {
        this.customAppIndex = customAppIndex;
    }

}
