package unnamed;

import android.content.Context;
import android.view.View;

/** The introduction of a department above its member list; the page's view holds it. */
public final class ListHeaderView {
    public ListHeaderView(Context context, View rootView) {
    }
}
