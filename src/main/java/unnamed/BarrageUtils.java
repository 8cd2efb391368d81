/*
 * Adds a long-press handler to a barrage list that copies the pressed text item to the clipboard
 * and shows a confirmation toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.avbase.barrage.BarrageAdapter;
import com.alibaba.android.avbase.barrage.IBarrageData;

import unnamed.LiveResources.AppString;

public final class BarrageUtils {

    /**
     * 长按复制
     */
    public static void setupCopyLongClick(final BarrageController controller, final Context context) {
        // If the controller or context is null, the call is logged and the list gets no long-press
        // handler.
        if (controller == null || context == null) {
            LogHelper.logLive("BarrageUtils-setupCopyToClipboardLongClickListener controller=", controller,
                              "; context=", context);
            return;
        }
        controller.setItemLongClickListener(new BarrageAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                IBarrageData data = controller.adapter.getItem(position);
                // Only TextBarrageData items are copied. The handler still returns true for every
                // other type, so the long press counts as handled even when nothing is copied.
                if (data instanceof TextBarrageData) {
                    DeviceUtils.copyToClipboard(context, ((TextBarrageData) data).content);
                    ToastUtils.showToast(AppString.dt_live_copied);
                }
                return true;
            }
        });
    }
}
