package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;
import com.alibaba.wukong.sync.base.SyncContext;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.ipc.IProcessCallback;
import com.selrovel.protocol.multiprocess.MultiProcessManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * What the main process, which holds the person's sign-in, answers the other processes through
 * MainInfoProvider: the signed-in person's main org, the headers their connection signs in with (the
 * access token registered on "/reg", this device's token of "/reg/device"), the sync's session as the
 * auth context, and the push (XPN) switch of the person's cloud settings. The notices it is given go
 * to the main process's hub.
 */
public class MainProcessCallback implements IProcessCallback {
    private final Context context;
    private final MainIpcCallback hub;

    public MainProcessCallback(Context context, MainIpcCallback hub) {
        this.context = context;
        this.hub = hub;
    }

    @Override
    public Map<String, String> getAuthHeaders() {
        AuthManager auth = AuthService.getInstance().getAuthManager();
        Map<String, String> headers = new HashMap<String, String>();
        String token = auth.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        headers.put("device-token", auth.getDeviceId());
        return headers;
    }

    @Override
    public byte[] getAuthSyncContextInfo() {
        String session = SyncContext.getInstance().getSessionKey();
        return session == null ? null : session.getBytes(StandardCharsets.UTF_8);
    }

    /** No file tells what extras the main process shares. */
    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    @Override
    public long getMainOrgId() {
        return ContactInterface.getInstance().getMainOrgId();
    }

    @Override
    public boolean onTokenInvalid(int pid) {
        hub.onTokenInvalid(pid);
        return true;
    }

    @Override
    public boolean onTokenRequired(int pid) {
        hub.onTokenRequired(pid);
        return true;
    }

    @Override
    public boolean onNetChanged(int pid, Bundle bundle) {
        hub.onNetChanged(pid, bundle);
        return true;
    }

    @Override
    public void onReceiveResponse(Response response) {
        if (response != null) {
            hub.onResponse(response.getId(), response);
        }
    }

    @Override
    public int getXpnFlag(int defaultFlag) {
        CloudSetting.SettingKeys keys = CloudSetting.SettingKeys.XPN_SWITCH;
        CloudSetting setting = IMEngine.getIMService(CloudSettingService.class).getSetting(keys.getModule(), keys.getKey());
        try {
            return setting == null ? defaultFlag : Integer.parseInt(setting.getValue());
        } catch (NumberFormatException e) {
            return defaultFlag;
        }
    }

    @Override
    public void startProcess(boolean start) {
        if (start) {
            MultiProcessManager.getInstance(context).startProcess();
        } else {
            MultiProcessManager.getInstance(context).stopProcess();
        }
    }
}
