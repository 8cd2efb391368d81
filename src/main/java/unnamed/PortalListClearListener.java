/*
 * Two-tap confirmation for the clear button: a tap while its text differs from the clear string
 * turns it red and sets that text; a tap once the text matches records the click and runs
 * PortalDataClearTask on a background executor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

final class PortalListClearListener implements View.OnClickListener {
    final PortalListView listView;

    PortalListClearListener(PortalListView listView) {
        this.listView = listView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final String string = listView.clearButton.getResources().getString(R.string.multitask_portal_clear);
        if (TextUtils.equals(string, listView.clearButton.getText())) {
            TrackerManager.getInstance().ctrlClicked("portal_cleanup");
            BackgroundExecutor.execute(new PortalDataClearTask(PortalListClearListener.this));
            return;
        }
        listView.clearButton.setTextColor(listView.getResources().getColor(R.color.ui_common_red1_color));
        listView.clearButton.setText(string);
    }
}
