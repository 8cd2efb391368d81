package unnamed;

import android.widget.SearchView;

/** How the meeting screens set up their search fields. */
public final class ClickGuard {
    private ClickGuard() {
    }

    /** Always open, without a submit button: the results follow what is typed. */
    public static void applySearchStyle(SearchView searchView) {
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
    }

    /** A tap that reaches the view through another window over it (a tapjacking overlay) is dropped. */
    public static void guard(android.view.View view) {
        if (view != null) {
            view.setFilterTouchesWhenObscured(true);
        }
    }
}
