package unnamed;

/**
 * Asks the extension registry for what plug-ins add to the notification settings.
 */
public class ExtensionPointRequest {
    public String pointId = "notification_settings";
}
