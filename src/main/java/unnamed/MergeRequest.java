package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** One request waiting to be merged into a batch: its parameters and who wants its answer. */
public class MergeRequest<T> {
    public final Object[] params;
    public final ApiEventListener<T> listener;

    public MergeRequest(Object[] params, ApiEventListener<T> listener) {
        this.params = params;
        this.listener = listener;
    }
}
