package unnamed;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;

/** The compose page's categories as the feed server last gave them. */
public final class CategoryRepository {
    public ContentCategoryResultObject cachedResult;

    /** Valid when it holds categories the server gave (none read from the local cache). */
    public static boolean isCacheValid(ContentCategoryResultObject result) {
        if (result == null || CollectionUtils.isEmpty(result.categories)) {
            return false;
        }
        for (ContentCategoryObject category : result.categories) {
            if (category == null || category.isCache) {
                return false;
            }
        }
        return true;
    }
}
