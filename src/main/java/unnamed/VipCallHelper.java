package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.android.rimet.R;

/**
 * Calls to the person's VIP contacts, which go through their org's line.
 */
public class VipCallHelper {
    /** The person left the org whose line the call would use. */
    public static void showCorpError(Activity activity) {
        Toast.makeText(activity, R.string.dt_conf_vip_call_corp_error, Toast.LENGTH_SHORT).show();
    }
}
