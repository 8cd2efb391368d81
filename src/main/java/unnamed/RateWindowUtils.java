/*
 * Builds the preference key that marks a business's rate window as shown.
 */
package unnamed;

/**
 * Utils for rate window
 */
public final class RateWindowUtils {
    
    public static String getRateWindowShownKey(String bizKey){
        return StringUtils.concat("k_rate_window_showed_", bizKey);
    }
}
