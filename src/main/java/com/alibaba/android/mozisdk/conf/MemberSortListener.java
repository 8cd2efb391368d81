package com.alibaba.android.mozisdk.conf;

/**
 * Told when the session's member order changes while the members stay the same.
 */
public interface MemberSortListener {
    void onMemberSortChange();
}
