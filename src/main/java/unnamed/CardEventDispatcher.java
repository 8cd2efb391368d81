package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Hands a card's event on to the pages of this process, as a local broadcast named after the event. */
public final class CardEventDispatcher {
    private static final CardEventDispatcher INSTANCE = new CardEventDispatcher();

    public static CardEventDispatcher getInstance() {
        return INSTANCE;
    }

    public static void dispatch(String eventName, String args) {
        Intent intent = new Intent(eventName);
        intent.putExtra("args", args);
        LocalBroadcastManager.getInstance(ResourceUtils4.appContext).sendBroadcast(intent);
    }
}
