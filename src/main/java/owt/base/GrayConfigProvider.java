/*
 * Supplies boolean and string config values, looked up by annotated key or by domain and platform,
 * with defaults.
 */
package owt.base;

import owt.base.utils.GrayField;

public interface GrayConfigProvider {

    boolean getBoolean(GrayField grayField);

    boolean getBoolean(String domain, GrayField.Platform platform, boolean defValue);

    String getString(String domain, GrayField.Platform platform, String defValue);

}
