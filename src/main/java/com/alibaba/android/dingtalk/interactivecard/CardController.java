package com.alibaba.android.dingtalk.interactivecard;

import java.util.HashMap;
import java.util.Map;

/** One controller a key (a circle, a chat); destroy drops it, so the next getController makes a new one. */
public final class CardController {
    private static final Map<String, CardController> CONTROLLERS = new HashMap<>();

    private final String key;

    private CardController(String key) {
        this.key = key;
    }

    public static synchronized CardController getController(String key) {
        CardController controller = CONTROLLERS.get(key);
        if (controller == null) {
            controller = new CardController(key);
            CONTROLLERS.put(key, controller);
        }
        return controller;
    }

    public void destroy() {
        synchronized (CardController.class) {
            CONTROLLERS.remove(key);
        }
    }
}
