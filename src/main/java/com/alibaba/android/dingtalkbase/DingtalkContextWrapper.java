package com.alibaba.android.dingtalkbase;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A screen's base context with the app's language or night mode in its configuration.
 */
public class DingtalkContextWrapper extends ContextWrapper {

    public DingtalkContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new DingtalkContextWrapper(context.createConfigurationContext(configuration));
    }

    public static Context wrap(Context context, int nightMode) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        return new DingtalkContextWrapper(context.createConfigurationContext(configuration));
    }
}
