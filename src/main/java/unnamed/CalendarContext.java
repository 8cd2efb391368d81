package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * What the calendar widgets get from the program: the application and where their log lines go.
 * The schedule screen hands both in when it is created.
 */
public final class CalendarContext {

    public static Application application;

    /** The one context, for the views that ask an instance. */
    public static final CalendarContext instance = new CalendarContext();
    public static final CalendarContext calendarContext = instance;

    /** The language dates are written in; {@link #prepareLocale()} takes the application's. */
    public static Locale locale = Locale.getDefault();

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

    public Application getApplication() {
        return application;
    }

    /** The lunar day or festival under a day, empty without the provider. */
    public String getLunarText(Calendar day) {
        LunarFestivalBase provider = lunarFestivalText;
        String text = provider != null ? provider.getFestivalText(day) : null;
        return text != null ? text : "";
    }

    public boolean supportLunar() {
        LunarFestivalBase provider = lunarFestivalText;
        return provider != null && provider.isLunarFestivalEnabled();
    }

    public static void prepareHandler() {
        if (MainHandler.handler == null) {
            MainHandler.handler = MainHandler.get();
        }
    }

    public static void prepareLocale() {
        if (application != null) {
            locale = application.getResources().getConfiguration().locale;
        }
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
