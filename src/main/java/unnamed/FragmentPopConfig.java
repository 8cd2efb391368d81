package unnamed;

import android.support.v4.app.Fragment;

/**
 * Which fragments the pop (shown again) monitor times: every fragment unless a filter is set.
 */
public final class FragmentPopConfig {
    public static PopFragmentFilter popFragmentFilter = fragment -> true;

    public interface PopFragmentFilter {
        boolean needPopFragment(Fragment fragment);
    }
}
