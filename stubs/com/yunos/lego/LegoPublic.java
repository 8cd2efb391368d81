// Stand-in for the TV-casting SDK's module engine's public names, which can't be had: the app's
// environment and the state of a module the app offers the engine.
package com.yunos.lego;

public final class LegoPublic {
    private LegoPublic() {
    }

    public enum LegoAppEnv {
        ONLINE
    }

    public enum LegoModStat {
        NONE,
        AVAIL
    }
}
