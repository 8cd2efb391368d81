/*
 * Handles the result of the feedback screen opened from the drawer. It logs the status code and
 * message, and on a network error shows a localized network-error toast on the drawer's activity.
 */
package unnamed;

import com.alibaba.dingtalk.feedback.FeedbackCallback;

final class ScheduleDrawerContainer$2 implements FeedbackCallback {
    final ScheduleDrawerContainer container;

    ScheduleDrawerContainer$2(ScheduleDrawerContainer scheduleDrawerContainer) {
        container = scheduleDrawerContainer;
    }

    /**
     * Feedback 完成回调
     *
     * @param code    Feedback 状态码
     * @param message Feedback 返回消息
     */
    @Override
    public final void onCompletion(FeedbackCallback.Code code, String message) {
        Logger.log(new String[]{"[ScheduleDrawerContainer] showUserFeedback code=" + code, ", reason=", message});
        // Only a network error shows a toast. Every other code is only logged.
        if (code == FeedbackCallback.Code.NetworkError) {
            ActionRouter.showToast(container.activity, AppContextHolder.getInstance().getContext().getString(AppResources.string.dt_errmsg_network_abnormal));
        }
    }
}
