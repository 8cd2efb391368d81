package unnamed;

/** The template a widget needs: its app, its name, the version, and whether to refresh it locally or remotely. */
public class TemplateInfo {
    public String miniAppId;
    public String widgetName;
    public String version;
    public boolean refreshLocal;
    public boolean refreshRemote;
}
