/*
 * Loads a comma-separated list of host entries from the "urlsetting" configuration into a static
 * list shared by all callers, and checks whether a URL's host matches any entry. Both methods lock
 * on the class, so a reload cannot interleave with a lookup. Until loadDomainWhiteList runs, the
 * list is empty and every check returns false.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.List;

public class DomainWhiteList {
    private static List<String> domains = new ArrayList();

    public static void loadDomainWhiteList() {
        String whiteListStr = MainModuleInterface.getInstance().getString("urlsetting", "domain_white_list",
                "g.alicdn.com,gw.alipayobjects.com");
        // A missing value or the literal "true" is not a host list, so the built-in defaults are
        // used instead.
        if (whiteListStr == null || "true".equals(whiteListStr)) {
            whiteListStr = "g.alicdn.com,gw.alipayobjects.com";
        }
        String[] whiteList = whiteListStr.split(",");
        if (whiteList != null) {
            synchronized (DomainWhiteList.class) {
                domains.clear();
                for (String domain : whiteList) {
                    domains.add(domain);
                }
            }
        }
    }

    public static boolean isInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            synchronized (DomainWhiteList.class) {
                for (String domain : domains) {
                    if (domain != null && matchesDomain(host, domain)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Empty entries, such as those produced by ",,", never match. An entry such as "b.com" matches
     * "b.com" and "a.b.com" but not "ab.com". A leading-dot entry such as ".b.com" matches only by
     * suffix, so it matches "a.b.com" but not "b.com".
     */
    private static boolean matchesDomain(String host, String domain) {
        if (domain.isEmpty()) {
            return false;
        }
        if (domain.charAt(0) == '.') {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
