/*
 * Handles the result of a topic removal for a ProfessionCircleTopicFeedPresenter, reading the
 * presenter's package-private view and topicId fields. On success it reports true to the view. On
 * failure it reports false, shows the error code and reason to the user, and logs them together
 * with the topic id.
 */
package com.alibaba.android.dingtalk.circle.profession.topic;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.ActivityUtils2;
import unnamed.Logger3;

final
class TopicRemoveListener implements ApiEventListener {
        final ProfessionCircleTopicFeedPresenter presenter;
        TopicRemoveListener(ProfessionCircleTopicFeedPresenter presenter){
            this.presenter = presenter;
        }

        @Override
        public void onException(final String errorCode, final String reason) {
            this.presenter.view.onTopicRemoveCompleted(false);
            ActivityUtils2.showError(errorCode, reason);
            Logger3.log("removeTopic error topicId ",
                    Long.toString(this.presenter.topicId),
                    ", s ",
                    errorCode, ", s1 ",
                    reason);
        }

        @Override
        public void onDataReceived(Object o) {
            this.presenter.view.onTopicRemoveCompleted(true);
        }

        @Override
        public void onProgress(Object o, int i) {
        }
    }
