package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in state of the app, as the auth service keeps it.
 */
public class AccountState {
    private AudioManager audioManager;

    /** Gets the system audio service the program plays and records through, once. */
    public synchronized AudioManager genAudioManager() {
        if (audioManager == null) {
            Context context = AppContextHolder3.getInstance().getContext();
            if (context != null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
        }
        return audioManager;
    }

    public boolean isLogin() {
        return AuthService.getInstance().isLogin();
    }

    /** The signed-in person's uid (the auth service's open id), 0 while nobody is signed in. */
    public long getCurrentUid() {
        return AuthService.getInstance().getOpenId();
    }

    /** Signs the person out (the sign-out of the account module). */
    public void logout(android.content.Context context) {
        com.alibaba.android.dingtalk.userbase.AccountInterface.getInstance().logout(context, true);
    }

    /** The program is in front of the person again (after sign-in). */
    public void setAppFront() {
        AppLogger.log("user_lg", "AccountState", "app front");
    }
}
