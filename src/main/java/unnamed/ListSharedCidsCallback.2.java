package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Passes the shared conversation ids on for start messages. On failure nothing is posted.
 */
final class ListSharedCidsCallback implements Callback {
    final LiveAnchorPresenter presenter;

    ListSharedCidsCallback(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        List list = (List) data;
        presenter.generateLiveLinkStartMsg(list);
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {

    }
}
