package unnamed;

import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;

/** A web fragment kept for reuse, with when it was made, last used and its url. */
public class CachedFragment {
    public BaseRuntimeFragment fragment;
    public long createTime;
    public long lastUsedTime;
    public String url;

    public CachedFragment(BaseRuntimeFragment fragment, long time, String url) {
        this.fragment = fragment;
        this.createTime = time;
        this.lastUsedTime = time;
        this.url = url;
    }
}
