package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.im.openservice.extensionpoint.EpHomeEntrance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plug-in of the ding-kit bar (the home entrance bar): it sets its item up once the bar hosts it,
 * and its activity is the bar's.
 */
public abstract class DingKitBarPlugin extends EpHomeEntrance {
    /** Shared by the bar's plug-ins: what one tells the others (the attendance and doc entrances, say). */
    protected static final Map<String, Object> pluginParams = new ConcurrentHashMap<>();

    @Override
    public void setHost(Host host) {
        super.setHost(host);
        init();
    }

    /** Sets the item up; the host is there. */
    public void init() {
    }

    public Activity getHostContext() {
        return host == null ? null : host.getActivity();
    }

    /** The home tab that holds the bar gained or lost the focus. */
    public void onTabFocusChange(boolean tabFocus) {
    }
}
