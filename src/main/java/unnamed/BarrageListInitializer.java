/*
 * Builds the barrage list view entirely in its constructor. It creates a BarrageFrame for the
 * barrage plugin and registers it, inflates it from the ViewStub, sizes its recycler view, ties
 * its visibility to the setting state's enabled flag and starts loading comments. The setting
 * state's visible flag selects the portrait or landscape height dimension.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.plugin.MutableData;

public final class BarrageListInitializer {

    final
    BarrageFrame barrageList;
    private final BarrageSettingState settingState;

    public BarrageListInitializer(
            ViewStub stub,
            IBarragePlugin barragePlugin,
            BarrageSettingState settingState
    ) {
        Context context = stub.getContext();
        barrageList = new BarrageFrame(context, barragePlugin);
        // Setting animateHide here also turns on the vertical fading edge further down.
        barrageList.animateHide = true;

        BarrageStyle barrageStyle = new BarrageStyle();
        barrageList.viewFactory = barrageStyle;

        barragePlugin.addBarrageView(barrageList);
        int barrageListWidth =
                context.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_barrage_list_width);


        int barrageListHeight;
        // visible carries the portrait flag from BarrageListPlugin, so true selects the portrait
        // height.
        if (settingState.visible) {
            barrageListHeight =
                    context.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_barrage_list_height_portrait);
        } else {
            barrageListHeight =
                    context.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_barrage_list_height_landscape);
        }
        barrageList.setupView(stub);
        // recyclerView can still be null after setupView; sizing and the fading edge are then
        // skipped.
        if (barrageList.recyclerView != null) {
            // The cast requires the recycler view's params to be FrameLayout params; any other
            // type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) barrageList.recyclerView.getLayoutParams();
            layoutParams.width = barrageListWidth;
            layoutParams.height = barrageListHeight;
            layoutParams.topMargin = 0;
            barrageList.recyclerView.setLayoutParams(layoutParams);
            if (barrageList.animateHide) {
                barrageList.recyclerView.setVerticalFadingEdgeEnabled(true);
                // The fade is a fifth of the list height, e.g. a 400 px list gets an 80 px fading
                // edge.
                barrageList.recyclerView.setFadingEdgeLength(barrageListHeight / 5);
            }
        }

        this.settingState = settingState;
        this.settingState.enabled.observe(new MutableData.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                // A null value leaves the current visibility unchanged.
                if (data != null) {
                    barrageList.setVisibility(data ? View.VISIBLE : View.GONE);
                }
            }
        });

        barrageList.loadComments(true);
    }
}
