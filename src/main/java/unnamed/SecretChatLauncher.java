package unnamed;

import android.app.Activity;

/**
 * Opens the start page of secret chats. Its screen is not among the program's files, so only the
 * attempt is noted.
 */
public class SecretChatLauncher {

    public static void open(Activity activity) {
        AppLogger.log("im", "SecretChatLauncher", "secret chat start page is not in this program");
    }
}
