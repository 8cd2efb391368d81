package unnamed;

import com.alibaba.android.dingtalk.circle.profession.data.ICacheListener;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 *  处理缓存和网络数据的callback
 */
public abstract class DualListener<T> implements ICacheListener<T>, ApiEventListener<T> {
}
