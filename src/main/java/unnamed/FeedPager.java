/*
 * Feed page (type 1) that holds a list view with its adapter, layout manager, decoration, empty
 * view and category, and forwards page lifecycle calls to the adapter. The setters store the value
 * and, when the list view exists, apply it to the list at once. setAdapter also passes on the data
 * trigger, so the adapter can ask for a refresh and for more data.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.abs.IFeedDataTrigger;
import com.alibaba.android.dingtalk.circle.profession.abs.IProfessionPager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

public final class FeedPager implements IProfessionPager {
    View pagerView;
    public RecyclerView recyclerView;
    public View emptyView;
    public CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public String categoryId;
    IFeedDataTrigger dataTrigger;
    /** A view laid over the list (a guide); removed when the page is pooled. */
    public View overlayView;
    /** Binds the list to its category and feed context while the page shows. */
    public FeedContentHelper contentHelper;

    @Override
    public final View getPager() {
        return this.pagerView;
    }

    @Override
    public final void onDestroy() {
        // Each lifecycle call is skipped while no adapter is bound.
        if (this.adapter != null) {
            this.adapter.onDestroy();
        }
    }

    @Override
    public final void onResume() {
        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (this.adapter != null) {
            this.adapter.onPause();
        }
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (recyclerView != null) {
            // Clearing first detaches whatever manager the list holds, so the new one, even when
            // it is the same instance, is attached afresh.
            recyclerView.setLayoutManager(null);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public final void setAdapter(CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> adapter) {
        this.adapter = adapter;
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(adapter);
        }
        if (this.adapter != null) {
            // The trigger must be set on the pager before this call for the adapter to receive it.
            this.adapter.dataTrigger = this.dataTrigger;
        }
    }

    /** The same as setAdapter, under the name the container uses when it pools the page. */
    public final void setFeedAdapter(CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> adapter) {
        setAdapter(adapter);
    }

    public final void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        // Adds the decoration on each call; a null value is stored but not applied to the list.
        if (this.recyclerView != null && this.itemDecoration != null) {
            this.recyclerView.addItemDecoration(this.itemDecoration);
        }
    }

    @Override
    public final int getPagerType() {
        return 1;
    }
}
