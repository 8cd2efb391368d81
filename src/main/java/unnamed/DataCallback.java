package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Hears the result of a data request of the work module. */
public interface DataCallback<T> extends ApiEventListener<T> {
}
