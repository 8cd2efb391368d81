package unnamed;

/** Pages of the sign-in help and of the exclusive-account sign-in, as the build configures them. */
public final class ResourceUrls {
    private ResourceUrls() {
    }

    /** The "can't verify" help page: "areaCode-phone", target, temp code and history id, in this order. */
    public static String getCantVerifyUrlFormat() {
        return "https://qr.dingtalk.com/page/cant_verify.html?mobile=%s&target=%s&tmpCode=%s&historyId=%d";
    }

    /** The exclusive-account sign-in page (with a query string); empty when the build has none. */
    public static String getExclusiveLoginUrl() {
        return ConfigUtils.getString3(R.string.exclusive_login_url);
    }

    /** An ecological org's more settings: its org id and the person's own org id. */
    public static String moreSettingUrl() {
        return "https://h5.app.example/ecologicalOrg/index.html?unionOrgId=%s&belongOrgId=%s#/setting";
    }

    /** The orgs linked into an ecological org: its org id and the person's own org id. */
    public static String ecologicalOrgsUrl() {
        return "https://h5.app.example/ecologicalOrg/index.html?unionOrgId=%s&belongOrgId=%s#/orgs";
    }
}
