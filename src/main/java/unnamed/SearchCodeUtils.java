package unnamed;

import com.alibaba.android.search.utils.log.SearchLogConsts;

/**
 * The log codes of tabs and result types.
 */
public class SearchCodeUtils {

    public static int tabCode(SearchLogConsts.SearchTabCode tab) {
        return tab.getValue();
    }

    public static int typeCode(SearchLogConsts.SearchTypeCode type) {
        return type.getValue();
    }

    /** The section a call's type fills: each type fills its own. */
    public static int sectionTypeOf(int type) {
        return type;
    }
}
