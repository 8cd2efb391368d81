package unnamed;

import com.alibaba.android.search.assure.IAssureSearchPresenter;

/**
 * Finds the assure search's presenter. The assure search needs a service this build's server does not
 * offer, so no presenter runs and there is none.
 */
public class AssureSearchHelper {

    public static IAssureSearchPresenter getPresenter() {
        return null;
    }
}
