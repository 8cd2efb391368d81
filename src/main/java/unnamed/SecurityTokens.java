package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.dp.DeviceSecuritySDK;

/**
 * The device tokens that go with a sign-in (the UMID token and the security SDK's token), and the
 * masking of a phone number before it goes into tracking.
 */
public final class SecurityTokens {
    private SecurityTokens() {
    }

    public static String getUmidToken(Context context) {
        return AccountEnv.getDeviceId();
    }

    public static String getSecurityToken(Context context) {
        return DeviceSecuritySDK.getInstance(context).getSecurityToken();
    }

    /** What the person did on the sign-in screens, as the security SDK records it: nothing here. */
    public static String getWirelessUserAction() {
        return "";
    }

    /** Keeps the first three and last four digits: "12345678901" gives "123****8901". */
    public static String mask(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            return phone;
        }
        StringBuilder masked = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(phone.length() - 4)).toString();
    }
}
