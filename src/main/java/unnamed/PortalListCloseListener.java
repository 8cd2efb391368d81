/*
 * Click handler on the list's root view; any tap reaching it closes the list through
 * closeList(true) on the float view.
 */
package unnamed;

import android.view.View;

final class PortalListCloseListener implements View.OnClickListener {
    final PortalListView listView;

    PortalListCloseListener(PortalListView portalListView) {
        listView = portalListView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        listView.floatView.closeList(true);
    }
}
