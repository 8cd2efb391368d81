package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/** The feed's rows: the footer (type 1) is the loading row, a post (type 0) the post row; other rows are left blank. */
public class DefaultViewHolderFactory implements ViewHolderFactory {
    @Override
    public int getViewType(ComponentItem item) {
        return item == null ? -1 : item.type;
    }

    @Override
    public ContentViewHolder createViewHolder(ViewGroup parent, int viewType, ICircleViewHolderContext context) {
        if (viewType == 1) {
            return ProfessionCircleLoadingHolder.create(parent, context);
        }
        if (viewType == 0) {
            return new PlainPostViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profession_circle_post, parent, false), context);
        }
        return new ContentViewHolder(new FrameLayout(parent.getContext()), context);
    }
}
