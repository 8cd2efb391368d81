/*
 * Handles the two buttons of the attendance guide. Both hide the guide view, and confirm
 * additionally logs a click and asks SmartWorkInterface to attach from the entrance bar. The view
 * is hidden, not cleared, so the plugin keeps a non-null guideView and never builds another.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.android.dingtalkbase.widgets.guide.OnGuideClickListener;

final class GuideClickListener implements OnGuideClickListener {
    final AttendancePlugin plugin;

    GuideClickListener(AttendancePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onNextClick() {
        plugin.guideView.setVisibility(View.GONE);
        TrackerManager.getInstance().uploadClickPropsWithSpmD("Guide_click_doc_replace_punchin");
        Bundle bundle = new Bundle();
        bundle.putString("from", "dingKitBar");
        SmartWorkInterface.getInstance().attach(plugin.getHostContext(), bundle);
    }

    @Override
    public final void onCancelClick() {
        plugin.guideView.setVisibility(View.GONE);
    }
}
