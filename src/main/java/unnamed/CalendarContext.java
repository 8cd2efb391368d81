package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * What the calendar widgets get from the program: the application and where their log lines go.
 * The schedule screen hands both in when it is created.
 */
public final class CalendarContext {

    public static Application application;

    private static final Logger LOGGER = new Logger();

    private static LogSenderBase logSender;

    private CalendarContext() {
    }

    public static void setAppContext(Context context) {
        application = (Application) context.getApplicationContext();
    }

    /** The providers the calendar views draw with: lunar text, icon font, holiday marks, weather, the all-day header. */
    public static LunarFestivalBase lunarFestivalText;
    public static FontIconBase fontIconProvider;
    public static HolidayModeBase holidayModeMapper;
    public static WeatherProviderBase weatherProvider;
    public static AllDayHeaderBase allDayHeader;

    public static void setLunarFestivalText(LunarFestivalBase provider) {
        lunarFestivalText = provider;
    }

    public static void setFontIconProvider(FontIconBase provider) {
        fontIconProvider = provider;
    }

    public static void setHolidayModeMapper(HolidayModeBase provider) {
        holidayModeMapper = provider;
    }

    public static void setWeatherProvider(WeatherProviderBase provider) {
        weatherProvider = provider;
    }

    public static void setAllDayHeader(AllDayHeaderBase provider) {
        allDayHeader = provider;
    }

    public static void setLogSender(LogSenderBase sender) {
        logSender = sender;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /** Hands log lines to the program's sender; without one they are dropped. */
    public static final class Logger {
        public void log(String... logs) {
            LogSenderBase sender = logSender;
            if (sender != null) {
                sender.sendLogs(logs);
            }
        }
    }
}
