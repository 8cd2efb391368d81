/*
 * Builds a calendar card with a header line and a grid of org nodes, and inflates a fresh layout
 * on every buildView call. buildView first runs initViews, so the fields point at the views of the
 * latest build only. The header comes from the first text model, the grid cells come from the node
 * list through CalendarGridAdapter, and tapping any cell opens the model's link when one is
 * present.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.calendar.UniformGridView;
import com.alibaba.android.oa.model.calendar.ManagerCalTabObject;
import com.alibaba.android.oa.model.calendar.ManagerCalTextObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

public class CalendarAvatarItem extends CalendarTabItem {
    public static final String TAG = CalendarAvatarItem.class.getSimpleName();

    private View view;

    private TextView headerView;
    private UniformGridView contentGrid;

    @Override
    protected final void initViews(Activity activity) {
        // Inflated with a null parent, so the caller must attach the returned view to a container
        // itself.
        this.view = LayoutInflater.from(activity).inflate(AppResources6.layout.item_calendar_avatar, null);
        this.headerView = (TextView) this.view.findViewById(AppResources6.id.calendar_avatar_header);
        this.contentGrid = (UniformGridView) this.view.findViewById(AppResources6.id.calendar_avatar_content);
    }

    public final View buildView(final Activity activity, final ManagerCalTabObject calTabItemModel) {
        initViews(activity);

        // Stays null when there are no text models or the first one is null, and setText(null)
        // then shows empty text.
        String header = null;
        if (calTabItemModel.mTextModels != null && calTabItemModel.mTextModels.size() > 0) {
            ManagerCalTextObject textModel = calTabItemModel.mTextModels.get(0);
            if (textModel != null) {
                header = textModel.mContent;
            }
        }
        headerView.setText(header);
        // The adapter receives both the node list and the separate node count from the model.
        CalendarGridAdapter adapter = new CalendarGridAdapter(calTabItemModel.mOrgNodes, calTabItemModel.mOrgNodeNum);
        adapter.activity = activity;
        contentGrid.setUniformGridViewAdapter(adapter);
        // Without a non-empty link, no click listener is set and grid taps do nothing.
        if (calTabItemModel.mLinkModel != null && !TextUtils.isEmpty(calTabItemModel.mLinkModel.mLink)) {
            contentGrid.setOnUniformGridViewItemClickListener(new UniformGridView.OnUniformGridViewItemClickListener() {
                // The tapped position is ignored, so every cell opens the same link.
                @Override
                public void onItemClick(int positionX, int positionY, UniformGridView uniformView, View itemClickView) {
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(calTabItemModel.mLinkModel.mLink);
                }
            });
        }

        return view;
    }
}
