package unnamed;

import com.alibaba.android.dingtalk.circle.profession.presenter.ICircleUserHomeHeaderView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Follows or unfollows the person of a home page header and reports the outcome to the header. */
public class CircleUserHomeHeaderPresenter {
    private final ICircleUserHomeHeaderView view;

    public CircleUserHomeHeaderPresenter(ICircleUserHomeHeaderView view) {
        this.view = view;
    }

    public void follow(final long uid) {
        CircleApi.getInstance().followUser(uid, true, new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean result) {
                view.onFollowAction(uid, null, result != null && result);
            }

            @Override
            public void onException(String code, String reason) {
                view.onFollowAction(uid, null, false);
            }

            @Override
            public void onProgress(Boolean result, int progress) {
            }
        });
    }

    public void unfollow(final long uid) {
        CircleApi.getInstance().followUser(uid, false, new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean result) {
                view.onUnFollowAction(uid, null, result != null && result);
            }

            @Override
            public void onException(String code, String reason) {
                view.onUnFollowAction(uid, null, false);
            }

            @Override
            public void onProgress(Boolean result, int progress) {
            }
        });
    }
}
