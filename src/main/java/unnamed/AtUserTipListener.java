/*
 * Forwards the edit text's @-mention events to the presenter, showing a tip with the limit of 10
 * on overflow and pulling up the input panel after a mention is inserted.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionFeedEditText;

final class AtUserTipListener implements ProfessionFeedEditText.OnAtUserTipListener {
    final CirclePostCreatePresenter2 presenter;

    AtUserTipListener(CirclePostCreatePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAtUserCountLimit() {
        CircleRouter.showTipDialog(presenter.activity, null, String.format(ResourceUtils4.getString(AppResources2.StringRes.dt_circle_at_user_max_count_tips), 10),
                ResourceUtils4.getString(AppResources2.StringRes.dt_common_i_know), null, null);
    }

    @Override
    public final void openAtUserDelegate() {
        // Passing false means an '@' was already typed, so the first picked name is inserted
        // without another.
        presenter.openAtUserPicker(false);
    }

    @Override
    public final void onInsertAtUser() {
        presenter.pluginView.onPullUpInputPanel();
    }
}
