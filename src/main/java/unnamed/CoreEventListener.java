package unnamed;

import com.alibaba.android.mozisdk.mozi.client.AccessInfo;

/** Told the core events of a session, such as the access info it got for the media room. */
public interface CoreEventListener {
    void setAccessInfo(AccessInfo accessInfo);
}
