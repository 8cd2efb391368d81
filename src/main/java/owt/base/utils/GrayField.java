package owt.base.utils;

/** A gray switch: where its value is configured. */
public class GrayField {
    public enum Platform {
        Gaea
    }
}
