package unnamed;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Request handler of a merged id request: the answer (M) is turned into items (O) that are
 * handed on together through onMerged.
 */
public abstract class BatchRequestCallback<M, O, K> extends RequestCallback<M> {
    public abstract void onResponse(M response);

    public abstract K getItemKey(O item);

    public abstract void onMerged(List<O> items);

    public abstract void onError(String code, String msg);

    @Override
    public void onLoadSuccess(M response) {
        onResponse(response);
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        onError(code, reason);
    }

    protected void deliverResult(O item) {
        List<O> items = new ArrayList<O>(1);
        if (item != null) {
            items.add(item);
        }
        onMerged(items);
    }

    protected void deliverList(List<O> items) {
        onMerged(items);
    }
}
