/*
 * Receives the result of the contact-match check started in ContactMatchGuidePlugin.refreshView,
 * and adds the lower Z header, with no data, when the result is true.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ContactMatchCallback implements ApiEventListener {
    final ContactMatchGuidePlugin plugin;

    ContactMatchCallback(ContactMatchGuidePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onDataReceived(Object o) {
        // A null result falls back to false, so only an explicit true shows the guide; errors and
        // progress are ignored.
        boolean isMatched = NumberUtils.toBoolean((Boolean) o, false);
        if (isMatched) {
            this.plugin.host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_Z, null);
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
    }

    @Override
    public final void onProgress(Object o, int i) {
    }
}
