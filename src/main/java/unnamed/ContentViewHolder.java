package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/** A feed row; it draws the item it is bound to and asks its list (host) for the rest. */
public class ContentViewHolder extends RecyclerView.ViewHolder {
    public final ICircleViewHolderContext host;
    public ComponentItem<ContentObject> item;

    public ContentViewHolder(View itemView, ICircleViewHolderContext host) {
        super(itemView);
        this.host = host;
    }

    public final void bindItem(ComponentItem<ContentObject> item) {
        this.item = item;
        bindData(item);
    }

    public void bindData(ComponentItem<ContentObject> item) {
    }

    public String getCategoryId() {
        return host == null ? null : host.getCategoryId();
    }

    /** The bound post's place among the list's posts, or -1. */
    public int getItemIndex() {
        if (host == null || item == null || item.data == null) {
            return -1;
        }
        return host.getRealIndexByPostId(item.data.postId);
    }

    /** The page came back to the front. */
    public void onPageResume() {
    }
}
