package unnamed;

/** An applink to a mini app: the program's own link that opens it. */
public class AppLinkMiniAppModel extends AppLinkBaseModel {
    public String dingtalkUrl;
}
