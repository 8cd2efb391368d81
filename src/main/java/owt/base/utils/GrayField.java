package owt.base.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A gray switch on a config field: its key, and where its value is configured. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GrayField {
    String key();

    Platform platform();

    boolean defaultValue();

    enum Platform {
        Gaea
    }
}
