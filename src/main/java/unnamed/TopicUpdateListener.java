/*
 * Reacts to topics appearing in or vanishing from the post text by locking the content scope while
 * any topic exists and showing a scope tip first, and pulls up the input panel after a topic is
 * inserted.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedEditText;

final class TopicUpdateListener implements FeedEditText.OnTopicUpdateListener {
    final CirclePostCreatePresenter2 presenter;

    TopicUpdateListener(CirclePostCreatePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTopicUpdate(boolean exist) {
        // Only a change in topic presence acts, so repeated reports of the same state do nothing.
        if (presenter.topicDetected == exist) {
            return;
        }
        presenter.topicDetected = exist;
        if (exist) {
            if (presenter.tagType == 2) {
                if (presenter.scopeView.getScopeType() != 0) {
                    presenter.scopeView.showTip(AppResources2.StringRes.dt_circle_post_create_topic_visibility_tip, presenter.refreshScopeRunnable);
                }
            } else if (presenter.tagType == 11) {
                if (!presenter.scopeView.editable) {
                    // Returning here skips setEditable, so an already locked scope stays locked
                    // without a tip.
                    return;
                }
                presenter.scopeView.showTip(AppResources2.StringRes.dt_circle_post_create_org_topic_tip, presenter.orgTopicTipRunnable);
            }
        }
        if (exist) {
            presenter.scopeView.setEditable(false);
            return;
        }
        presenter.scopeView.setEditable(true);

    }

    @Override
    public final void onTopicInsert() {
        presenter.pluginView.onPullUpInputPanel();
    }
}
