// Stands in for the mini-app web container's (nebula) domain matching: a url's domain suffix (its host's
// last two labels, three under a country's second-level domain such as "com.cn") and whether it is one
// of a list's domains or under one ("*.example.com" is read as example.com).
package dingtalk.alipay.mobile.nebula.util;

import android.net.Uri;

import java.util.List;

public final class H5DomainUtil {
    private H5DomainUtil() {
    }

    public static String getNewDomainSuffix(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        String[] labels = host.toLowerCase(java.util.Locale.ROOT).split("\\.");
        if (labels.length <= 2) {
            return host.toLowerCase(java.util.Locale.ROOT);
        }
        int count = 2;
        String second = labels[labels.length - 2];
        if (labels[labels.length - 1].length() == 2 && (second.equals("com") || second.equals("net")
                || second.equals("org") || second.equals("gov") || second.equals("edu"))) {
            count = 3;
        }
        StringBuilder suffix = new StringBuilder();
        for (int i = labels.length - count; i < labels.length; i++) {
            if (suffix.length() > 0) {
                suffix.append('.');
            }
            suffix.append(labels[i]);
        }
        return suffix.toString();
    }

    public static boolean isInDomain(String domain, List<String> domains) {
        if (domain == null || domains == null) {
            return false;
        }
        for (String entry : domains) {
            if (entry == null) {
                continue;
            }
            String pattern = entry.startsWith("*.") ? entry.substring(2) : entry;
            if (domain.equalsIgnoreCase(pattern) || domain.toLowerCase(java.util.Locale.ROOT)
                    .endsWith("." + pattern.toLowerCase(java.util.Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
