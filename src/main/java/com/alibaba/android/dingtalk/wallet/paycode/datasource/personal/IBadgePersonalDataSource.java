package com.alibaba.android.dingtalk.wallet.paycode.datasource.personal;

import com.alibaba.android.dingtalk.wallet.paycode.object.BadgePersonalObject;
import com.alibaba.wukong.Callback;

/** The store of the person's own badge data: a copy in memory and one kept for the person. */
public interface IBadgePersonalDataSource {
    /** The copy in memory, as it stands. */
    BadgePersonalObject getPersonalBadgeData();

    /** The person's badge data, read from where it is kept when memory has none. */
    void getPersonalBadgeData(Callback<BadgePersonalObject> callback);

    void savePersonalBadgeData(BadgePersonalObject badgeObject, Callback<Void> callback);

    /** Forgets the copy in memory. */
    void clearMemory();
}
