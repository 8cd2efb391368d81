package com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge;

import com.alibaba.android.dingtalk.wallet.paycode.object.CodeCategoryEnum;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.HashMap;
import java.util.Map;

/** The stored badge data, by org and kind of code. */
public class DingBadgeDataSource {
    private final Map<String, DingBadgeData> stored = new HashMap<String, DingBadgeData>();

    public void saveDingBadgeData(DingBadgeData data, Callback<Void> callback) {
        if (data != null && data.badgeCode != null) {
            synchronized (this) {
                stored.put(key(data.orgId, data.badgeCode.category), data);
            }
        }
        CallbackUtils.onSuccess(callback, null);
    }

    /** The data stored for the org and kind; null when none is. */
    public void getDingBadgeData(long orgId, CodeCategoryEnum category, Callback<DingBadgeData> callback) {
        DingBadgeData data;
        synchronized (this) {
            data = stored.get(key(orgId, category));
        }
        CallbackUtils.onSuccess(callback, data);
    }

    private static String key(long orgId, CodeCategoryEnum category) {
        return orgId + ":" + category;
    }
}
