package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.telebase.TelConfInterface;

/**
 * Starts a VoIP call from its extras (user_id, user_name, media_id, from, conf_voip_to_pstn)
 * through the meeting module.
 */
public class VoIPCallLauncher {

    public static void startVoipCall(Context context, Bundle extras) {
        TelConfInterface.getInstance().startConfFromBundle(context, extras);
    }
}
