/*
 * Idle callback queued by AttendancePlugin.scheduleGuide that shows the switch guide under the
 * anchor. It re-runs canShowGuide because state may have changed since queuing, expands the
 * anchor's visible rectangle by guideMargin above and below, and stores the preference so the
 * guide never appears again. Returning false removes the handler after one run.
 */
package unnamed;

import android.graphics.Rect;
import android.os.MessageQueue;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

final class GuideIdleHandler implements MessageQueue.IdleHandler {
    final AttendancePlugin plugin;

    GuideIdleHandler(AttendancePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final boolean queueIdle() {
        final View anchorView = plugin.anchorView;
        if (plugin.canShowGuide(anchorView) && plugin.guideView == null) {
            Logger4.info("DingKitBarAttendancePlugin", "show guide view");
            plugin.guideView = new CommonGuideView(plugin.getHostContext());
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            rect.top -= AttendancePlugin.guideMargin;
            rect.bottom += AttendancePlugin.guideMargin;
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Guide_Show_doc_replace_punchin");
            plugin.guideView.showForRect(rect, plugin.guideData, GuidePosition.DOWN, new GuideClickListener(plugin));
            PreferenceUtils.putBoolean("pref_key_switch_to_doc_guide", true);
        }
        return false;
    }
}
