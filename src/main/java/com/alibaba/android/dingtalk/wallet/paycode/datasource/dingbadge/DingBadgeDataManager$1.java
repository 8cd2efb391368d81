package com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge;

import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;

/**
 * Ends saving a badge code that is not the one shown: the org's stored badge data (a new one when it
 * has none) takes the code, is stored and shown, and those who show it are told.
 */
public final class DingBadgeDataManager$1 implements Callback<DingBadgeData> {
    final DingBadgeDataManager manager;
    final CommonCodeObject codeObject;

    public DingBadgeDataManager$1(DingBadgeDataManager manager, CommonCodeObject codeObject) {
        this.manager = manager;
        this.codeObject = codeObject;
    }

    @Override
    public void onSuccess(DingBadgeData data) {
        if (data == null) {
            data = new DingBadgeData();
            data.orgId = codeObject.orgId;
        }
        data.badgeCode = codeObject;
        manager.dingBadgeData = data;
        manager.dataSource.saveDingBadgeData(data, null);
        manager.notifyDataChanged();
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(DingBadgeData data, int progress) {
    }
}
