package unnamed;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/** Keeps the server's categories in the repository and hands them to the page's listener. */
final class CategoryRepositoryCallback implements ApiEventListener<ContentCategoryResultObject> {
    private final CategoryRepository repository;
    private final ApiEventListener<List<ContentCategoryObject>> listener;

    CategoryRepositoryCallback(CategoryRepository repository, ApiEventListener<List<ContentCategoryObject>> listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(ContentCategoryResultObject result) {
        repository.cachedResult = result;
        listener.onDataReceived(result == null ? null : result.categories);
    }

    @Override
    public void onException(String code, String reason) {
        listener.onException(code, reason);
    }

    @Override
    public void onProgress(ContentCategoryResultObject data, int progress) {
    }
}
