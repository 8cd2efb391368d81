package unnamed;

/** What an applink ("https://applink.dingtalk.com/...") leads to. */
public class AppLinkBaseModel {
}
