/*
 * Shows a post through the content container of PostContentViewHolder and changes only one thing:
 * swipe is turned off once the views are found.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

public final class PlainPostViewHolder extends PostContentViewHolder {

    public PlainPostViewHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        if (swipeState != null) {
            swipeState.swipeEnabled = false;
        }
    }
}
