package unnamed;

import java.util.Locale;

/**
 * The language chosen in the app; null while the system language is followed.
 */
public class AppLocale {
    private Locale locale;

    public Locale getLocale() {
        return locale;
    }

    /** The language the app runs in: the chosen one, else the system's. */
    public Locale getSystemLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        setLocale();
    }

    /** Makes the chosen language the default of the process. */
    public void setLocale() {
        if (locale != null && !locale.equals(Locale.getDefault())) {
            Locale.setDefault(locale);
        }
    }
}
