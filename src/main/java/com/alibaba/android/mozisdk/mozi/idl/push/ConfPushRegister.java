package com.alibaba.android.mozisdk.mozi.idl.push;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Subscribes the app to the conference pushes of the long connection, by push type. The models
 * pushed reach the dispatcher, which hands them to the broadcast registered here.
 */
public final class ConfPushRegister {
    private static final Set<Integer> PUSH_TYPES = new CopyOnWriteArraySet<>();

    private ConfPushRegister() {
    }

    public static void registerConfPush(long uid, int pushType, boolean firstFlag, boolean secondFlag,
            ConfPushModelBroadcast broadcast) {
        PUSH_TYPES.add(pushType);
        ConfPushEventDispatcher.getInstance().addPushRawHandler(broadcast);
    }

    public static void registerOpsPush(int pushType) {
        PUSH_TYPES.add(pushType);
    }

    public static void registerSubtitlePush(int pushType) {
        PUSH_TYPES.add(pushType);
    }

    public static void registerConfLivePush(int pushType) {
        PUSH_TYPES.add(pushType);
    }

    public static boolean isRegistered(int pushType) {
        return PUSH_TYPES.contains(pushType);
    }
}
