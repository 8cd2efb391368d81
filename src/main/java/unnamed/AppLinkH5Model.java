package unnamed;

/** An applink to a web app: its home page and app id. */
public class AppLinkH5Model extends AppLinkBaseModel {
    public String homeUrl;
    public String appId;
}
