package com.alibaba.android.dingtalk.circle.profession.presenter;

/**
 * callbacks for circle user home header view
 */
public interface ICircleUserHomeHeaderView {
    /**
     * Result callbacks for following or unfollowing a user; isSuccess reports the outcome.
     */
    void onFollowAction(long uid, String requestId, boolean isSuccess);

    void onUnFollowAction(long uid, String requestId, boolean isSuccess);
}
