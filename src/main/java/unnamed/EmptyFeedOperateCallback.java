/*
 * No-op implementation of IFeedOperateCallback, so a subclass overrides only the callbacks it
 * needs.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.abs.IFeedOperateCallback;

/**
 * empty的帖子操作回调.
 */
public class EmptyFeedOperateCallback implements IFeedOperateCallback {

    @Override
    public void onSubscribeStatusChanged(String feedKey, boolean isSubscribed) {
    }

    @Override
    public void onAddRelationshipBannerUpdate() {
    }

}
