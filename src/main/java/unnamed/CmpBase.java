package unnamed;

import com.alibaba.android.dingtalk.extension.action.EpMenu;
import com.alibaba.android.dingtalk.extension.action.Sortable;

/**
 * A component of a page that an extension point's config adds: a menu with business data, placed by
 * its sort index (none unless its config gives one).
 */
public abstract class CmpBase implements EpMenu<Object>, Sortable {

    @Override
    public Integer getSortIndex() {
        return null;
    }
}
