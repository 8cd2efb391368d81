package unnamed;

import com.alibaba.android.search.model.BaseModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers of search result lists.
 */
public class SearchResultUtils {

    /** Adds to the results, after them, the results of the others that they lack (by id). */
    public static void mergeResults(List<BaseModel> results, Collection others) {
        if (results == null || others == null) {
            return;
        }
        Set<String> ids = new HashSet<String>();
        for (BaseModel model : results) {
            if (model != null && model.getId() != null) {
                ids.add(model.getId());
            }
        }
        for (Object other : others) {
            if (other instanceof BaseModel) {
                BaseModel model = (BaseModel) other;
                if (model.getId() == null || ids.add(model.getId())) {
                    results.add(model);
                }
            }
        }
    }
}
