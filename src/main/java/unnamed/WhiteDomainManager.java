package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * The domains whose web pages may use the program's bridge, as last received and kept on the device.
 */
public class WhiteDomainManager {
    private static final WhiteDomainManager INSTANCE = new WhiteDomainManager();
    private static final String PREFS = "white_domains";

    public static WhiteDomainManager getInstance() {
        return INSTANCE;
    }

    /** Hands the kept list to the listener; without one, the failure "-1". */
    public void getWhiteDomains(ApiEventListener listener) {
        Context context = AppContextHolder3.getInstance().getContext();
        Set<String> domains = context == null ? null
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet("domains", null);
        if (domains == null) {
            listener.onException("-1", "no white domain list");
        } else {
            listener.onDataReceived(new ArrayList<String>(domains));
        }
    }
}
