/*
 * File row for search results that hides its indicator, skips message binding and, with the
 * ImGrayUtil recall-type flag on and a row view given, sets the search chat detail background on
 * the activity field's view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

public final class FileItemView extends FileItemBase {
    public FileItemView(Activity activity) {
        super(activity);
    }

    @Override
    protected final void hideIndicator() {
        if (this.indicator != null) {
            // A null indicator is ignored.
            this.indicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void bindMessage(Message message, Activity activity) {
    }

    @Override
    protected final void bindView(View view, boolean expanded) {
        super.bindView(view, expanded);
        if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
            if (view == null) {
                return;
            }
            this.activity.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
        }
    }
}
