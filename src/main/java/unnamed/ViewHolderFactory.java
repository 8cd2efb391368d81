package unnamed;

import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/** Picks a feed row's view type from its item and makes the row for a view type. */
public interface ViewHolderFactory {
    int getViewType(ComponentItem item);

    ContentViewHolder createViewHolder(ViewGroup parent, int viewType, ICircleViewHolderContext context);
}
