package com.alibaba.android.user.contact.homepage.v3;

/**
 * Told when an org's row in the contact list folds its departments out or in, by the row's position.
 */
public interface OrgInfoNodeExpandListener {
    void onExpand(int position);

    void onCollapse(int position);
}
