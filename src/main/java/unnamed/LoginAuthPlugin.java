package unnamed;

/**
 * A plugin of the login-auth slot.
 */
public abstract class LoginAuthPlugin extends BasePlugin {
}
