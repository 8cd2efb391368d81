package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.Map;

/**
 * The debug commands the server may send to one device: switches of the push channel (accs), the
 * analytics (ut) and of extra logs, kept on the device ("debug_command"), and dumps to the log.
 */
public class DebugCommandHandler {
    private static final DebugCommandHandler INSTANCE = new DebugCommandHandler();
    private static final String TAG = "DebugCommandHandler";

    public static DebugCommandHandler getInstance() {
        return INSTANCE;
    }

    static void setSwitch(Context context, String name, boolean on) {
        context.getSharedPreferences("debug_command", Context.MODE_PRIVATE).edit().putBoolean(name, on).apply();
        AppLogger.log("debug", TAG, name + " " + (on ? "on" : "off"));
    }


    /** Turns a switch on or off, for the context given or the application's. */
    abstract class SwitchListener extends CommandListener {
        private final Context context;
        private final String name;
        private final boolean on;

        SwitchListener(String command, Context context, String name, boolean on) {
            super(command);
            this.context = context;
            this.name = name;
            this.on = on;
        }

        @Override
        public void onReceived(CommandEvent event) {
            Context c = context != null ? context : AppContextHolder3.getInstance().getContext();
            if (c != null) {
                setSwitch(c, name, on);
            }
        }
    }

    public class OpenAccsListener extends SwitchListener {
        public OpenAccsListener(String command, Context context) {
            super(command, context, "accs", true);
        }
    }

    public class CloseAccsListener extends SwitchListener {
        public CloseAccsListener(String command, Context context) {
            super(command, context, "accs", false);
        }
    }

    public class OpenUtListener extends SwitchListener {
        public OpenUtListener(String command, Context context) {
            super(command, context, "ut", true);
        }
    }

    public class CloseUtListener extends SwitchListener {
        public CloseUtListener(String command, Context context) {
            super(command, context, "ut", false);
        }
    }

    public class SwitchToLogListener extends SwitchListener {
        public SwitchToLogListener(String command) {
            super(command, null, "switchto_log", true);
        }
    }

    public class DoraemonDebugLogListener extends SwitchListener {
        public DoraemonDebugLogListener(String command) {
            super(command, null, "doraemon_debug_log", true);
        }
    }

    public class VideoKitLogListener extends SwitchListener {
        public VideoKitLogListener(String command) {
            super(command, null, "video_kit_log", true);
        }
    }

    /** Writes every thread's stack to the log. */
    public class DumpThreadListener extends CommandListener {
        public DumpThreadListener(String command) {
            super(command);
        }

        @Override
        public void onReceived(CommandEvent event) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                StringBuilder stack = new StringBuilder(entry.getKey().getName());
                for (StackTraceElement element : entry.getValue()) {
                    stack.append("\n  at ").append(element);
                }
                AppLogger.log("debug", TAG, stack.toString());
            }
        }
    }

    /** Writes the local (lemon) config switches the command names to the log. */
    public class DumpLemonListener extends CommandListener {
        public DumpLemonListener(String command) {
            super(command);
        }

        @Override
        public void onReceived(CommandEvent event) {
            Context context = AppContextHolder3.getInstance().getContext();
            if (context != null) {
                AppLogger.log("debug", TAG, "lemon " + context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getAll());
            }
        }
    }

    /** Writes the remote (gaea) switch the command names ("module/key") to the log. */
    public class DumpGaeaListener extends CommandListener {
        public DumpGaeaListener(String command) {
            super(command);
        }

        @Override
        public void onReceived(CommandEvent event) {
            String content = event.content == null ? "" : event.content;
            int slash = content.indexOf('/');
            if (slash > 0) {
                String module = content.substring(0, slash);
                String key = content.substring(slash + 1);
                AppLogger.log("debug", TAG, "gaea " + content + " = "
                        + com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getString(module, key, null));
            }
        }
    }

    public class KillProcessListener extends CommandListener {
        public KillProcessListener(String command) {
            super(command);
        }

        @Override
        public void onReceived(CommandEvent event) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /** Writes the notifications the program shows now to the log. */
    public class DumpNotificationListener extends CommandListener {
        public DumpNotificationListener(String command) {
            super(command);
        }

        @Override
        public void onReceived(CommandEvent event) {
            Context context = AppContextHolder3.getInstance().getContext();
            if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification notification : manager.getActiveNotifications()) {
                AppLogger.log("debug", TAG, "notification " + notification.getId() + " " + notification.getNotification());
            }
        }
    }

    /** Writes the battery state to the log. */
    public class DumpPowerReportListener extends CommandListener {
        public DumpPowerReportListener(String command) {
            super(command);
        }

        @Override
        public void onReceived(CommandEvent event) {
            Context context = AppContextHolder3.getInstance().getContext();
            if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            android.os.BatteryManager battery = (android.os.BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            AppLogger.log("debug", TAG, "battery " + battery.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%");
        }
    }
}
