/*
 * Handles the result of the interaction-settings RPC sent from onActivityResult. Only a failure
 * has an effect, being logged with its code and reason; success and progress do nothing.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class InteractionSettingCallback implements Callback {
    final LiveAnchorPresenter presenter;

    InteractionSettingCallback(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onException(String code, String reason) {
        LogHelper.logLive("AnchorPresenter setLiveInteractionSetting onException: code = ", code, "; reason = ", reason);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onProgress(Object data, int progress) {

    }
}
