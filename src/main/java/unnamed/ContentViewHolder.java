package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/** A feed row; it draws the item it is bound to and asks its list (host) for the rest. */
public class ContentViewHolder extends RecyclerView.ViewHolder {
    public final ICircleViewHolderContext host;
    /** The list's settings for its rows: the list itself. */
    public final ICircleViewHolderContext pageConfig;
    /** The list whose player the row's videos play in: the list itself. */
    public final ICircleViewHolderContext playerHost;
    public ComponentItem<ContentObject> item;

    public ContentViewHolder(View itemView, ICircleViewHolderContext host) {
        super(itemView);
        this.host = host;
        this.pageConfig = host;
        this.playerHost = host;
    }

    public ICircleViewHolderContext getViewHolderContext() {
        return host;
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

    /** The page the row is on, for tracking. */
    public String getPageName() {
        return host == null ? null : host.getUtPageName();
    }

    /** What each tracked action of the row carries: the feed it is in. */
    public java.util.Map<String, String> getTrackParams() {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("categoryId", getCategoryId());
        return params;
    }

    /** The kind of feed the row is in ("recommend", "workmate", ...). */
    public String getBizType() {
        return host == null || host.getDisplayStyle() == null ? null : host.getDisplayStyle().categoryType;
    }

    /** The key the row's videos play under: the list's. */
    public int getPlayerKey() {
        return host == null ? 0 : host.getKey();
    }

    public int indexOfPost(long postId) {
        return host == null ? -1 : host.getRealIndexByPostId(postId);
    }

    /** The list's key. */
    public int getKey() {
        return getPlayerKey();
    }

    /** The key the list's posts are kept under. */
    public int getListKey() {
        return getKey();
    }
}
