/*
 * Loads and changes one conversation's toolbar setting through the toolbar service and reports the
 * results to the view. Both calls ignore a null conversation and wrap their listener with the
 * view's activity before sending.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarSettingContract;
import com.alibaba.wukong.im.Conversation;

public final class ToolbarSettingPresenter implements ToolbarSettingContract.Presenter {
    private final ToolbarSettingContract.View view;

    public ToolbarSettingPresenter(ToolbarSettingContract.View view) {
        this.view = view;
    }

    @Override
    public final void loadToolbarSetting(final Conversation conversation) {
        if (conversation == null) {
            return;
        }
        ApiEventListener callback = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                // The result is cast to ToolbarSetting; a null result shows nothing and is not
                // logged.
                ToolbarSetting setting = (ToolbarSetting) data;
                if (setting != null) {
                    view.onShowToolbarSetting(conversation, setting);
                }
            }

            @Override
            public void onException(String errorCode, String error) {
                // A load failure is only logged, and the view receives no callback.
                ImLogger.log("ToolbarSettingPresenter", StringUtils2.concat("[loadToolbarSetting] error, ", errorCode, ", error = ", error));
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        };

        ImServiceProvider.getInstance().getToolbarService()
                .getSceneSettings(conversation.conversationId(), CallbackProxyFactory.wrap(callback, ApiEventListener.class, this.view.getActivity()));
    }

    @Override
    public final void updateToolbarStatus(Conversation conversation, final boolean newStatus) {
        if (conversation == null) {
            return;
        }

        ApiEventListener callback = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                // On success the view receives the requested status.
                view.onUpdateToolbarStatus(newStatus);
            }

            @Override
            public void onException(String errorCode, String error) {
                // On failure the view receives the inverse of the requested status; for example, a
                // failed request to enable reports false after the error is shown.
                ImLogger.log("ToolbarSettingPresenter", StringUtils2.concat("[updateToolbarStatus] error, ", errorCode, ", error = ", error));
                ActivityUtils2.showError(errorCode, error);
                // 回滚开关状态
                view.onUpdateToolbarStatus(!newStatus);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        };
        ImServiceProvider.getInstance().getToolbarService()
                .updateToolbarStatus(conversation.conversationId(), newStatus, CallbackProxyFactory.wrap(callback, ApiEventListener.class, view.getActivity()));
    }
}
