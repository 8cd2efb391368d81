package unnamed;

/**
 * Base of the meeting part's switch classes (ConfFeatureSwitches).
 */
public class ConfigSwitchBase {
}
