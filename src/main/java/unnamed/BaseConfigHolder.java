package unnamed;

/**
 * The base of the plug-ins that hold the config the framework hands them.
 */
public abstract class BaseConfigHolder {
}
