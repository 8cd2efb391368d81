package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.sdk.api.SettingApi;

/** The mail SDK's context and the settings of an account. */
public final class MailSdkHelper {

    private MailSdkHelper() {
    }

    public static Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    /** The account's settings (the current account's for none); null when it is not signed in. */
    public static SettingApi getSettingApi(String accountName) {
        String account = TextUtils.isEmpty(accountName) ? AlimeiSDKProxy.getCurrentAccountName() : accountName;
        return AlimeiSDKProxy.getSettingApi(account);
    }
}
