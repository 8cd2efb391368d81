/*
 * Handles the confirm button of the forward dialog. It wraps the single target id in a one-element
 * list, forwards the live record with the captured text through the helper, then records a
 * ForwardConfirm click whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

final class LiveRecordShareHelper$2 implements DialogInterface.OnClickListener {
    final LiveRecordShareHelper helper;
    final String targetId;
    final String text;

    LiveRecordShareHelper$2(LiveRecordShareHelper helper, String targetId, String text) {
        this.helper = helper;
        this.targetId = targetId;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List list = new ArrayList();
        list.add(this.targetId);
        LiveRecordShareHelper.forwardLiveRecord(this.helper, this.targetId, this.text, list);
        TrackerManager.getTracker().uploadClickPropsWithSpmD("ForwardConfirm");
    }
}
