package unnamed;

import android.app.Application;

import com.yunos.lego.LegoPublic;

import java.util.HashMap;

/** What the casting module's engine is told of the app: who it is, its version, and the modules it offers. */
public final class LegoAppConfig {
    public Application application;
    public String appName;
    public String appTag;
    public int appIcon;
    public int versionCode;
    public String versionName;
    public LegoPublic.LegoAppEnv appEnv;
    public String channel;
    public String subChannel;
    /** Each module the app offers the engine, by name, and whether it is there. */
    public final HashMap<String, LegoPublic.LegoModStat> modStats = new HashMap<>();
}
