package unnamed;

/** A mini app's widget: its app, its name, and the key of the one instance shown. */
public class WidgetInfo {
    public String miniAppId;
    public String widgetName;
    public String instanceKey;

    @Override
    public String toString() {
        return "WidgetInfo{miniAppId=" + miniAppId + ", widgetName=" + widgetName + ", instanceKey=" + instanceKey + "}";
    }
}
