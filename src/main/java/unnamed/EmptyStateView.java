package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A page's empty state laid over its parent: a picture above a message. */
public final class EmptyStateView {
    private final TextView view;

    public EmptyStateView(ViewGroup parent) {
        view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(int drawableRes, String message) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        view.setText(message);
        view.setVisibility(android.view.View.VISIBLE);
    }
}
