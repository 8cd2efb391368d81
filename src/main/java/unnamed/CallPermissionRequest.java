package unnamed;

/**
 * What a call-permission check asks about.
 */
public class CallPermissionRequest {
}
