/*
 * Turns a content category's display style into RecyclerView setup for a feed: a layout manager,
 * an item decoration, a background drawable and an adapter. getDisplayType is the switch every
 * other method reads: "doubleRow" gives 1, "videoSlip" gives 2, and anything else or a missing
 * style gives 0. Instance methods need the activity, held weakly so the factory does not keep it
 * alive, and return null once it is gone; the static helpers work from the category alone.
 * setupRecyclerView applies all four pieces to one list in one call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class FeedLayoutFactory {
    /**
     * Expected layout manager class per display type; PagerPackager compares a cached manager's
     * class against this map to decide whether to reuse it.
     */
    final Map<Integer, Class<?>> layoutManagerTypes = new HashMap();
    final WeakReference<Activity> activityRef;
    final int sourceType;
    /**
     * Read once when the class loads and passed to the decoration for display type 1.
     */
    public static final int videoItemMargin = ResourceUtils2.getDimen(AppResources2.DimenRes.profession_circle_video_item_margin);
    private final FeedContentViewProvider contentViewProvider;

    public static Drawable getBackgroundDrawable(Context context, ContentCategoryObject category) {
        // Without a usable context it falls back to the app-wide resource lookup with the plain
        // foreground color.
        if (context == null || context.getResources() == null) {
            return ResourceUtils2.getDrawable(AppResources2.ColorRes.ui_common_fg_z1_color);
        }
        switch (getDisplayType(category)) {
            case 0:
                return context.getResources().getDrawable(AppResources2.ColorRes.ui_common_fg_z1_color);
            case 1:
            // The double-row and video styles share the waterfall background; type 0 and unknown
            // values get the plain color.
            case 2:
                return context.getResources().getDrawable(AppResources2.DrawableRes.profession_circle_waterfall_background);

            default:
                return context.getResources().getDrawable(AppResources2.ColorRes.ui_common_fg_z1_color);
        }
    }

    static RecyclerView.ItemDecoration createItemDecoration(ContentCategoryObject category) {
        if (category == null) {
            return null;
        }
        switch (getDisplayType(category)) {
            case 1:
                return new FeedItemDecoration(videoItemMargin);
            // Video-style lists draw no decoration at all.
            case 2:
                return null;
            default:
                // A divider style of "thin" selects the profession divider with a content margin;
                // anything else, including a null style, gets a standard vertical divider with the
                // same line drawable.
                if (category != null &&
                        category.displayStyle != null &&
                        "thin".equals(category.displayStyle.dividerStyle)) {

                    ProfessionCircleDividerItemDecoration thin_decoration = new ProfessionCircleDividerItemDecoration(ResourceUtils2.appContext);

                    thin_decoration.setDrawable(ResourceUtils2.getDrawable(AppResources2.DrawableRes.profession_circle_feed_line_divider));
                    thin_decoration.contentMargin = (ResourceUtils2.getDimen(AppResources2.DimenRes.profession_circle_content_margin));

                    return thin_decoration;
                }

                DividerItemDecoration normal_decoration = new DividerItemDecoration(ResourceUtils2.appContext, DividerItemDecoration.VERTICAL);

                normal_decoration.setDrawable(ResourceUtils2.getDrawable(AppResources2.DrawableRes.profession_circle_feed_line_divider));

                return normal_decoration;
        }
    }

    final RecyclerView.LayoutManager createLayoutManager(ContentCategoryObject category) {
        if (category == null) {
            return null;
        }
        switch (getDisplayType(category)) {
            case 1:
                // Two columns, scrolling vertically, for the double-row style.
                return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            case 2:
                return createDefaultLayoutManager();
            default:
                return createDefaultLayoutManager();
        }
    }

    private RecyclerView.LayoutManager createDefaultLayoutManager() {
        // The activity may already be collected; callers then get a null manager.
        if (this.activityRef.get() == null) {
            return null;
        }
        return new LinearLayoutManager(this.activityRef.get());
    }

    final CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> createAdapter(ContentCategoryObject category) {

        if (category == null || this.activityRef.get() == null) {
            return null;
        }

        // The view provider built in the constructor is shared by every adapter this factory
        // makes.
        return new CircleFeedAdapter(this.activityRef.get(), category.categoryId, getDisplayType(category), category.displayStyle, this.sourceType, this.contentViewProvider);
    }

    public static void setupRecyclerView(Activity activity, int sourceType, RecyclerView recyclerView, CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> adapter, ContentCategoryObject category, boolean addItemDecoration) {
        if (activity == null || recyclerView == null || category == null) {
            return;
        }

        // A fresh factory is made on each call, so nothing is cached between calls.
        FeedLayoutFactory factory = new FeedLayoutFactory(activity, sourceType);

        if (addItemDecoration) {
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration(category);
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }

        recyclerView.setLayoutManager(factory.createLayoutManager(category));
        recyclerView.setBackground(getBackgroundDrawable(activity, category));
        // A caller-supplied adapter wins; otherwise one is built, and it can be null if the
        // activity is gone.
        recyclerView.setAdapter(adapter == null ? factory.createAdapter(category) : adapter);
    }

    public FeedLayoutFactory(Activity activity, int sourceType) {
        this.activityRef = new WeakReference(activity);
        this.sourceType = sourceType;
        this.contentViewProvider = new FeedContentViewProvider(activity);

        // Worked example: a cached LinearLayoutManager for a category with no display style gives
        // type 0, the entry here is LinearLayoutManager, the classes match, and the manager is
        // reused.
        this.layoutManagerTypes.put(0, LinearLayoutManager.class);
        this.layoutManagerTypes.put(1, GridLayoutManager.class);
    }

    public static int getDisplayType(ContentCategoryObject category) {
        if (category == null ||
                category.displayStyle == null) {
            return 0;
        }

        // TextUtils.equals tolerates a null style string, which then falls through to 0.
        if (TextUtils.equals(category.displayStyle.displayStyle, "doubleRow")) {
            return 1;
        }

        if (TextUtils.equals(category.displayStyle.displayStyle, "videoSlip")) {
            return 2;
        }

        return 0;
    }
}
