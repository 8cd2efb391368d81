package com.alibaba.android.rimet.biz.pwd.db;

import com.alibaba.android.rimet.biz.pwd.entry.UserSecurityEntry;

/** Where this device keeps each person's security settings. */
public interface UserSecurityDataSource {
    /** The person's settings; null when none are kept. */
    UserSecurityEntry getByUid(long uid);

    /** Keeps the settings in place of those kept for the entry's uid. */
    void setEntry(UserSecurityEntry entry);
}
