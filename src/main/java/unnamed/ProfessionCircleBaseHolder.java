package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A post row of a feed: it finds its views once (initViews), and a tap on the row opens the
 * post's detail page.
 */
public class ProfessionCircleBaseHolder extends ContentViewHolder implements View.OnClickListener {
    protected final ICircleViewHolderContext context;
    protected final Activity activity;
    /** The page the row is on: the activity. */
    protected final Activity hostContext;
    /** The row's swipe gesture, where the row has one. */
    protected SwipeState swipeState;

    public ProfessionCircleBaseHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
        this.context = context;
        this.activity = findActivity(itemView.getContext());
        this.hostContext = activity;
        initViews(itemView);
        itemView.setOnClickListener(this);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void initViews(View itemView) {
    }

    @Override
    public void onClick(View v) {
        onBaseViewClick(v);
    }

    public void onBaseViewClick(View viewClicked) {
        if (item != null && item.data != null) {
            CircleRouter.openPostDetail(activity, item.data, getPageId(), getDetailArgs());
        }
    }

    /** A tap on the post's embedded content opens the post, as a tap on the row does. */
    protected void onContentClick() {
        onBaseViewClick(itemView);
    }

    /** Whether the row draws a divider under it. */
    public boolean isDividerVisible() {
        return true;
    }

    /** The view that draws the post's content, if any. */
    public View getContentView() {
        return null;
    }

    public void destroy() {
    }

    /** The page the row is on, for tracking. */
    protected String getPageId() {
        return context == null ? null : context.getUtPageName();
    }

    /** The feed the row is in, for tracking. */
    protected String getTrackingKey() {
        return context == null ? null : context.getCategoryId();
    }

    protected Map<String, String> getDetailArgs() {
        Map<String, String> args = new HashMap<>();
        if (context != null && context.getCategoryId() != null) {
            args.put("categoryId", context.getCategoryId());
        }
        return args;
    }

    protected Map<String, String> getPageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("spm-cnt", context == null ? null : context.getUtPageSpmCnt());
        return params;
    }

    protected String getSourceTag() {
        return getTrackingKey();
    }

    /** Whether a row can be swiped aside. */
    public static final class SwipeState {
        public boolean swipeEnabled = true;
    }
}
